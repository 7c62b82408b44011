/*
 * Connects the game's SDKI interface to the QuickSDK channel library. init loads the product code
 * and key from an asset properties file, registers one notifier object per library event, then
 * starts the library. Library callbacks update the shared isInit and isLogin flags and pass an
 * event to the Lua side as a JSON envelope through runOnGLThread, using the listener handle that
 * initPlatform stores. The init result can arrive before or after Lua calls initPlatform, so both
 * places check isLuaStarted and isInitCallback, and whichever happens second sends the init event.
 * The Android lifecycle methods hand each activity event to the library.
 */
package com.sdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.sdk.SDKI;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.UUID;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickSDKImpl implements SDKI {

	/**
	 * Static, so every instance shares it. It is set only in init, and every call into the
	 * library, every toast and every Lua event goes through it, so init must run before any other
	 * method.
	 */
	private static AppActivity appActivity;
	private String appID;
	private String productKey;
	private String productCode;

	private QuickInitNotify initNotify = new QuickInitNotify();
	private QuickLoginNotify loginNotify = new QuickLoginNotify();
	private QuickSwitchAccountNotify switchAccountNotify = new QuickSwitchAccountNotify();
	private QuickLogoutNotify logoutNotify = new QuickLogoutNotify();
	private QuickPayNotify payNotify = new QuickPayNotify();
	private QuickExitNotify exitNotify = new QuickExitNotify();

	boolean isLandScape = true;

	/**
	 * Handle passed to appActivity.runOnGLThread to reach the Lua callback. It stays 0 until
	 * initPlatform supplies the real one.
	 */
	private int listener = 0;
	private boolean isLogin = false;
	private boolean isInit = false;
	/**
	 * Records that the init notifier has answered at all, apart from whether it succeeded
	 * (isInit). initPlatform uses it to tell a failed init from one not yet reported.
	 */
	private boolean isInitCallback = false;
	/**
	 * Set once by the first initPlatform call. Later calls only replace the listener and never
	 * resend the init event.
	 */
	private boolean isLuaStarted = false;
	private String TAG = QuickSDKImpl.class.getSimpleName();

	@Override
	public void init(AppActivity activity) {
		// Stored before any library call because doInit and every notifier read the static field.
		appActivity = activity;
		Sdk.getInstance().onCreate(appActivity);
		Properties p = new Properties();
		try {
			InputStream in = appActivity.getAssets().open("quicksdk.properties");
			try {
				p.load(in);
			} finally {
				in.close();
			}
			// Properties.get returns null for a missing key, and toString then throws a
			// NullPointerException. Only IOException is caught here, so that exception leaves init
			// and doInit never runs.
			productKey = p.get("ProductKey").toString();
			productCode = p.get("ProductCode").toString();
			// Reached only after both keys have loaded. If the asset cannot be read, the library
			// is never initialised, isInit stays false and login calls do nothing.
			doInit();
		} catch (IOException e) {
			Log.e(TAG, "the quicksdk.properties is error");
			e.printStackTrace();
		}
	}
	
	@Override
	public void initPlatform(int listener) {
		Log.e(TAG, "initPlatform" + listener);
		this.listener = listener;
		if(!isLuaStarted){
			isLuaStarted = true;
			// Sends the init event here only if the notifier has already answered. Otherwise
			// QuickInitNotify sends it when the answer arrives, because isLuaStarted is now true.
			if(isInitCallback){
				if(isInit){
					runOnGLThread("SDKDOSDKCOM_INIT_PLATFORM");
				}else{
					runOnGLThread("SDKDOSDKCOM_NOT_INIT_PLATFORM");
				}
			}
		}
	}

	public void doInit() {
		// Landscape is detected from the current configuration, so portrait and square
		// orientations both count as not landscape.
		isLandScape = appActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// The notifiers must be registered before Sdk.init, or the init result and later events
		// would have no receiver.
		QuickSDK.getInstance()
				.setInitNotifier(initNotify)
				.setLoginNotifier(loginNotify)
				.setLogoutNotifier(logoutNotify)
				.setPayNotifier(payNotify)
				.setExitNotifier(exitNotify)
				.setIsLandScape(isLandScape)
				.setSwitchAccountNotifier(switchAccountNotify);
		Sdk.getInstance().init(appActivity, getProductCode(), getProductKey());
	}

	@Override
	public String getAppID() {
		return appID;
	}

	@Override
	public void login(int type) {
		// Ignored while a login is already active or before init has succeeded. The result comes
		// back asynchronously through QuickLoginNotify, not from this call.
		if (!isLogin && isInit) {
			Log.i(TAG, "the QuickSDK login start...");
			User.getInstance().login(appActivity);
		}
	}

	@Override
	public void logout() {
		if (isLogin) {
			// Cleared before the library call. A later logout failure does not restore it.
			isLogin = false;
			User.getInstance().logout(appActivity);
		}
	}

	@Override
	public void regist(HashMap<String, String> user, int flag) {
	}

	@Override
	public void pause(int arg) {
	}

	@Override
	public void enterBBS() {
	}

	@Override
	public void switchAccount() {
	}

	@Override
	public void enterPlatform() {
	}

	@Override
	public void userFeedback() {
	}

	@Override
	public void showToolBar() {
	}

	@Override
	public void hideToolBar() {
	}

	@Override
	public void pay(HashMap<String, String> args) {
		// Does nothing unless logged in, and no pay event reaches Lua in that case.
		if (isLogin) {
			try {
				// Every key read below must be present, because a missing one yields null and
				// toString throws. The catch below then logs the error, and no pay event is sent.
				// Numeric values must parse, for example "6" as the count and "6.0" as the price.
				int count = Integer.parseInt(args.get("buyCoinNum").toString());
				String gameBalance = args.get("coinNum").toString();
				float amountMoney = Float.parseFloat(args.get("price").toString());
				float origPrice = Float.parseFloat(args.get("origPrice").toString());
				String pid = args.get("productId").toString();
				String productName = args.get("productName").toString();
				String productDesc = args.get("productDesc").toString();
				String roleId = args.get("roleId").toString();
				String roleLevel = args.get("roleLevel").toString();
				String roleName = args.get("roleName").toString();
				String serverId = args.get("serverId").toString();
				String serverName = args.get("serverName").toString();
				String vip = args.get("vip").toString();
				String extension = args.get("extension").toString();
				String partyName = args.get("partyName").toString();
				
				GameRoleInfo gameRoleInfo = new GameRoleInfo();
				gameRoleInfo.setServerID(serverId);
				gameRoleInfo.setServerName(serverName);
				gameRoleInfo.setGameRoleName(roleName);
				gameRoleInfo.setGameRoleID(roleId);
				gameRoleInfo.setGameUserLevel(roleLevel);
				gameRoleInfo.setVipLevel(vip);
				gameRoleInfo.setGameBalance(gameBalance);
				gameRoleInfo.setPartyName(partyName);
				// Current Unix time in seconds, as a decimal string.
				gameRoleInfo.setRoleCreateTime((System.currentTimeMillis() / 1000)+"");
				OrderInfo orderInfo = new OrderInfo();
				// A new random UUID with its hyphens removed, giving 32 hex characters, so each
				// order ID is different.
				orderInfo.setCpOrderID(UUID.randomUUID().toString().replace("-", ""));
				orderInfo.setGoodsName(productName);
				orderInfo.setCount(count);
				orderInfo.setAmount(amountMoney);
				orderInfo.setGoodsID(pid);
				orderInfo.setGoodsDesc(productDesc);
				orderInfo.setExtrasParams(extension);
				// Both amount and price take the parsed "price" value.
				orderInfo.setPrice(amountMoney);

				Payment.getInstance().pay(appActivity, orderInfo, gameRoleInfo);
			} catch (Exception e) {
				Log.e(TAG, "支付错误：" + e.toString());
			}
		}
	}

	/**
	 * Reports role data to the library. It uses a different key set from pay, such as playerId,
	 * zoneId and goldCount.
	 */
	@Override
	public void submitExtData(HashMap<String, String> args) {
		try {
			// Boolean.parseBoolean returns true only for "true" in any letter case. Any other text
			// gives false.
			boolean isNewUser = Boolean.parseBoolean(args.get("isNewUser").toString());
			boolean isLevelUp = Boolean.parseBoolean(args.get("isLevelUp").toString());
			String gameBalance = args.get("goldCount").toString();
			String roleId = args.get("playerId").toString();
			String roleName = args.get("roleName").toString();
			String roleLevel = args.get("roleLevel").toString();
			String serverId = args.get("zoneId").toString();
			String serverName = args.get("zoneName").toString();
			String vip = args.get("vipLevel").toString();
			String partyName = args.get("partyName").toString();
			GameRoleInfo roleInfo = new GameRoleInfo();
			roleInfo.setServerID(serverId); // 服务器id
			roleInfo.setServerName(serverName); // 服务器名称
			roleInfo.setGameRoleName(roleName); // 角色名称
			roleInfo.setGameRoleID(roleId); // 角色id
			roleInfo.setGameUserLevel(roleLevel); // 角色等级
			roleInfo.setVipLevel(vip); // vip等级
			roleInfo.setGameBalance(gameBalance); // 用户拥有虚拟币
			roleInfo.setRoleCreateTime((System.currentTimeMillis() / 1000)+"");
			roleInfo.setPartyName(partyName);
			// Fields with no matching argument are sent as empty strings.
			roleInfo.setPartyId("");
			roleInfo.setGameRoleGender("");
			roleInfo.setGameRolePower("");
			roleInfo.setPartyRoleId("");
			roleInfo.setPartyRoleName("");
			roleInfo.setProfessionId("");
			roleInfo.setProfession("");
			roleInfo.setFriendlist("");
			// Any exception above, including a missing key, is caught below, and nothing is
			// reported to the library.
			User.getInstance().setGameRoleInfo(appActivity, roleInfo,isNewUser);
		} catch (Exception e) {
			Log.e(TAG, "上报数据：" + e.toString());
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(appActivity, requestCode,resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Starts the library's exit flow. The outcome arrives through QuickExitNotify.
		Sdk.getInstance().exit(appActivity);
	}

	@Override
	public void onStart() {
		Sdk.getInstance().onStart(appActivity);
	}

	@Override
	public void onPause() {
		Sdk.getInstance().onPause(appActivity);
	}

	@Override
	public void onResume() {
		Sdk.getInstance().onResume(appActivity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onStop() {
		Sdk.getInstance().onStop(appActivity);
	}

	@Override
	public void onDestroy() {
		Sdk.getInstance().onDestroy(appActivity);
	}

	@Override
	public void onRestart() {
		Sdk.getInstance().onRestart(appActivity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}
	
	@Override
	public void exitSDK() {
		// If the library shows its own exit dialog, exit is requested directly. Otherwise the code
		// shows a confirm dialog and calls exit only from the positive button. The negative button
		// has a null listener, so it just dismisses the dialog.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(appActivity);
		} else {
			// Copied into a final local so the anonymous listener can capture it.
			final Activity finalActivity = appActivity;
			new AlertDialog.Builder(appActivity).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Sdk.getInstance().exit(finalActivity);
				}
			}).setNegativeButton("取消", null).show();
		}
	}

	private class QuickInitNotify implements InitNotifier {
		@Override
		public void onSuccess() {
			Log.e(TAG, "QuickInitNotify onSuccess");
			isInit = true;
			isInitCallback = true;
			// If Lua has not started yet, initPlatform sends this event later.
			if (isLuaStarted) {
				runOnGLThread("SDKDOSDKCOM_INIT_PLATFORM");
			}
		}

		@Override
		public void onFailed(String message, String trace) {
			Log.e(TAG, "QuickInitNotify onFailed");
			isInit = false;
			isInitCallback = true;
			if (isLuaStarted) {
				runOnGLThread("SDKDOSDKCOM_NOT_INIT_PLATFORM");
			}
		}
	}

	private class QuickLoginNotify implements LoginNotifier {
		@Override
		public void onSuccess(UserInfo userInfo) {
			Log.e(TAG, "QuickLoginNotify onSuccess");
			// Null name, UID and token become "". The channel token is passed on as it is, and
			// org.json's put removes a key whose value is null, so channelToken is then missing
			// from the JSON.
			String _userName = (userInfo.getUserName() == null) ? "" : userInfo.getUserName();
			String _userId = (userInfo.getUID() == null) ? "" : userInfo.getUID();
			String _usertoken = (userInfo.getToken() == null) ? "" : userInfo.getToken();
			String _channelToken = userInfo.getChannelToken();
			isLogin = true;
			// isSwitchAccount is false here. The switch-account notifier builds the same payload
			// with true and a different event name.
			JSONObject ret = createLoginResult(_userId, _userName, _usertoken, _channelToken, false, isLogin);
			runOnGLThread("SDKDOSDKCOM_LOGINED", ret);
		}

		@Override
		public void onCancel() {
			Log.e(TAG, "QuickLoginNotify onCancel");
			isLogin = false;
			JSONObject ret = createLoginResult("", "", "", "", false, isLogin);
			runOnGLThread("SDKDOSDKCOM_NOT_LOGINED", ret);
		}

		@Override
		public void onFailed(String message, String trace) {
			Log.e(TAG, "QuickLoginNotify onFailed => msg:" + message + ", trace:" + trace);
			isLogin = false;
			JSONObject ret = createLoginResult("", "", "", "", false, isLogin);
			// Cancel and failure send the same NOT_LOGINED event and payload, so Lua cannot tell
			// them apart.
			runOnGLThread("SDKDOSDKCOM_NOT_LOGINED",ret);
		}
	}

	private class QuickSwitchAccountNotify implements SwitchAccountNotifier {
		@Override
		public void onSuccess(UserInfo userInfo) {
			Log.e(TAG, "QuickSwitchAccountNotify onSuccess");
			String _userName = (userInfo.getUserName() == null) ? "" : userInfo.getUserName();
			String _userId = (userInfo.getUID() == null) ? "" : userInfo.getUID();
			String _usertoken = (userInfo.getToken() == null) ? "" : userInfo.getToken();
			String _channelToken = userInfo.getChannelToken();
			isLogin = true;
			JSONObject ret = createLoginResult(_userId, _userName, _usertoken, _channelToken,true, isLogin);
			runOnGLThread("SDKDOSDKCOM_SWITCH_LOGINED", ret);
		}

		@Override
		public void onCancel() {
			Log.e(TAG, "QuickSwitchAccountNotify onCancel");
			isLogin = false;
			JSONObject ret = createLoginResult("", "", "", "", true,isLogin);
			runOnGLThread("SDKDOSDKCOM_SWITCH_NOT_LOGINED",ret);
		}

		@Override
		public void onFailed(String message, String trace) {
			Log.e(TAG, "QuickSwitchAccountNotify onFailed => msg:" + message + ", trace:" + trace);
			isLogin = false;
			JSONObject ret = createLoginResult("", "", "", "",true, isLogin);
			runOnGLThread("SDKDOSDKCOM_SWITCH_NOT_LOGINED", ret);
		}
	}

	private class QuickLogoutNotify implements LogoutNotifier {
		@Override
		public void onSuccess() {
			Log.e(TAG, "QuickLogoutNotify onSuccess");
			// Only a successful logout here clears the flag. logout() has already cleared it when
			// it started the flow.
			isLogin = false;
			runOnGLThread("SDKDOSDKCOM_LOGOUT");
		}

		@Override
		public void onFailed(String message, String trace) {
			Log.e(TAG, "QuickLogoutNotify onFailed => msg:" + message + ", trace:" + trace);
			// isLogin is left as it is.
			runOnGLThread("SDKDOSDKCOM_NOT_LOGOUT");
		}

	}

	private class QuickPayNotify implements PayNotifier {
		@Override
		public void onSuccess(String orderId, String cpOrderId, String extraParam) {
			Log.e(TAG, "QuickPayNotify onSuccess => orderId:" + orderId + ", cpOrderId:" + cpOrderId + ", extraParam:" + extraParam);
			// Pay events carry no data. The order IDs and extra parameters appear only in the log.
			runOnGLThread("SDKDOSDKCOM_PAY_SUCCESS");
		}

		@Override
		public void onCancel(String cpOrderId) {
			Log.e(TAG, "QuickPayNotify onCancel => orderId:" + "" + ", cpOrderId:" + cpOrderId + ", extraParam:" + "");
			runOnGLThread("SDKDOSDKCOM_PAY_CANCEL");
		}

		@Override
		public void onFailed(String cpOrderId, String extraParam, String trace) {
			Log.e(TAG, "QuickPayNotify onFailed => orderId:" + "" + ", cpOrderId:" + cpOrderId + ", extraParam:" + extraParam + ", trace:" + trace);
			runOnGLThread("SDKDOSDKCOM_PAY_FAILED");
		}

	}

	private class QuickExitNotify implements ExitNotifier {
		@Override
		public void onSuccess() {
			Log.e(TAG, "QuickExitNotify onSuccess");
			// Finishes the activity, then System.exit(0) ends the whole process.
			appActivity.finish();
			System.exit(0);
		}

		@Override
		public void onFailed(String message, String trace) {
			Log.e(TAG, "QuickExitNotify onFailed => msg:" + message + ", trace:" + trace);
		}
	}
	
	/**
	 * Builds the login payload for Lua. The "username" key holds the UID and "sdkUserName" holds
	 * the display name. For example, a cancel produces
	 * {"isSuc":false,"isSwitchAccount":false,"username":"","sdkUserName":"","token":"","channelToken":""}.
	 */
	public JSONObject createLoginResult(String uid,String userName,String token,String channelToken,boolean isSwitchAccount,boolean isSuc){
		JSONObject json = new JSONObject();
		try {
			json.put("isSuc", isSuc);
			json.put("isSwitchAccount", isSwitchAccount);
			json.put("username", uid);
			json.put("sdkUserName", userName);
			json.put("token", token);
			json.put("channelToken", channelToken);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	
	//---------------------------------------------------------------------------------------------------
	//												工具函数
	//---------------------------------------------------------------------------------------------------
	public void tip(final String tip) {
		// Posted to the UI thread, so tip can be called from any thread, including the GL thread.
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(appActivity, tip, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductKey() {
		return productKey;
	}

	public String getDeviceID() {
		return Extend.getInstance().getDeviceID(appActivity);
	}

	@Override
	public String getDoSDKVersion() {
		return "1.0";
	}

	@Override
	public String getAD() {
		return "";
	}

	@Override
	public String getChannelID() {
		return "QuickSDK";
	}

	@Override
	public String getPackageName() {
		return appActivity.getPackageName();
	}

	@Override
	public int getGameDebugFlag() {
		return 100;
	}

	@Override
	public int isInit() {
		// Returned as 1 or 0, not a boolean, for the caller across the Lua bridge.
		return isInit ? 1 : 0;
	}

	@Override
	public int isLogined() {
		return isLogin ? 1 : 0;
	}

	@Override
	public void setDebug(int debug) {

	}

	@Override
	public HashMap<String, String> getUserinfo() {
		// A new empty map on every call.
		return new HashMap<String, String>();
	}

	/**
	 * Overload for events without a payload, so no "data" key is added.
	 */
	private void runOnGLThread(String name) {
		runOnGLThread(name, null);
	}

	private void runOnGLThread(String name, JSONObject data) {
		// Wraps each event as {"eventName": name, "data": payload}. For example, a logout becomes
		// {"eventName":"SDKDOSDKCOM_LOGOUT"} and is sent as a string to the stored listener.
		JSONObject ret = new JSONObject();
		try {
			ret.put("eventName", name);
			if (data != null) {
				ret.put("data", data);
			}
			appActivity.runOnGLThread(listener, ret.toString(), false);
		} catch (JSONException e) {
			// If the JSON cannot be built, the event is dropped and only the stack trace is
			// printed.
			e.printStackTrace();
		}
	}
}
