/*
 * Exposes one set of static entry points that forward every account, payment, platform-screen and
 * lifecycle call to a single SDKI implementation. init must run first: it stores the
 * implementation and the AppActivity in static fields shared by all the other methods, and until
 * then both are null. Calls that open or drive SDK actions are posted to the activity's UI thread
 * and return at once with no result. Getters, setDebug, the activity lifecycle hooks and exitSDK
 * call the implementation directly on the caller's thread. getDeviceInfo does not touch the
 * implementation at all and reads Android system services instead.
 */
package com.sdk;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;

public class SDK {
    /**
     * The implementation every method forwards to; each init call replaces it, so the last one
     * registered wins.
     */
    private static SDKI sdkI;
    /**
     * Used only to reach the UI thread through runOnUiThread; the direct calls and lifecycle hooks
     * never read it.
     */
    private static AppActivity appActivity;
	
	public static void init(SDKI sdk,final AppActivity activity) {
		sdkI = sdk;
        appActivity = activity;
		// Both fields are assigned before the implementation's own init runs, so any static SDK
		// call it makes during init already reaches it.
		sdkI.init(activity);
	}
	
	public static String getDoSDKVersion() {
		return sdkI.getDoSDKVersion();
	}
	
	public static String getAD() {
		return sdkI.getAD();
	}
	
	public static String getChannelID() {
		return sdkI.getChannelID();
	}
	
	public static String getPackageName() {
		return sdkI.getPackageName();
	}
	
	public static String getAppID() {
		return sdkI.getAppID();
	}

	public static int isInit() {
		return sdkI.isInit();
	}

	public static int getGameDebugFlag() {
		return sdkI.getGameDebugFlag();
	}

	public static void initPlatform(final int arg) {
        // Posting moves the call onto the activity's UI thread, and this method returns before it
        // runs, so the caller learns nothing about its outcome here.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.initPlatform(arg);
            }
        });
	}
	
	public static void login(final int flag) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.login(flag);
            }
        });
	}

	/**
	 * The map is captured by reference in the Runnable, so changes the caller makes before the UI
	 * thread runs it are seen by the implementation; pay and submitExtData behave the same way.
	 */
	public static void regist(final HashMap<String, String> params,final int flag) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.regist(params, flag);
            }
        });
	}

	public static int isLogined() {
		return sdkI.isLogined();
	}
	
	/**
	 * Unlike the posted calls, this runs synchronously on the calling thread.
	 */
	public static void setDebug(int debug) {
        sdkI.setDebug(debug);
	}
	
	public static void logout() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.logout();
            }
        });
	}
	
	
	public static void enterBBS() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.enterBBS();
            }
        });
	}
	
	public static void enterPlatform() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.enterPlatform();
            }
        });
	}
	
	public static void userFeedback() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.userFeedback();
            }
        });
	}
	public static void pay(final HashMap<String, String> data) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.pay(data);
            }
        });
	}
	
	public static HashMap<String, String> getUserinfo() {
		return sdkI.getUserinfo();
	}
	
	public static void pause(final int arg) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.pause(arg);
            }
        });
		
	}

	public static void showToolBar() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.showToolBar();
            }
        });
	}

	public static void hideToolBar() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.hideToolBar();
            }
        });
	}

	public static void switchAccount() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.switchAccount();
            }
        });
	}
	
	public static void submitExtData(final HashMap<String, String> data) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkI.submitExtData(data);
            }
        });
	}

	/**
	 * Builds a three-entry map from system services, with every value stored as a string; for
	 * example, a total memory of 3000000000 bytes is stored as "3000000000" under totalMemory.
	 */
	public static HashMap<String, String> getDeviceInfo(){
		ActivityManager mActivityManager = (ActivityManager)Cocos2dxActivity.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo info = new MemoryInfo();
		mActivityManager.getMemoryInfo(info);
		TelephonyManager tm = (TelephonyManager) Cocos2dxActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission, one of the three that
		// RequestPermissionActivity asks for before the game activity opens.
		String deviceId = tm.getDeviceId();

		HashMap<String, String> ret = new HashMap<String, String>();
		ret.put("deviceUUID", deviceId);
		ret.put("totalMemory", String.valueOf(info.totalMem));
		ret.put("deviceType", Build.MODEL);

		return ret;
	}

	public static void addPushNotice(HashMap<String, String> data) {
	}

	/**
	 * These hooks pass their arguments straight through on the caller's thread, so the
	 * implementation sees a lifecycle or result event only if the host activity forwards it here.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		sdkI.onActivityResult(requestCode, resultCode, data);
	}
	public static void onBackPressed(){
		sdkI.onBackPressed();
	}
	public static void onStart(){
		sdkI.onStart();
	}

	public static void onPause(){
		sdkI.onPause();
	}
	public static void onResume(){
		sdkI.onResume();
	}
	public static void onNewIntent(Intent newIntent){
		sdkI.onNewIntent(newIntent);
	}
	public static void onStop(){
		sdkI.onStop();
	}
	public static void onDestroy(){
		sdkI.onDestroy();
	}
	public static void onRestart(){
		sdkI.onRestart();
	}
	public static void onConfigurationChanged(Configuration newConfig){
		sdkI.onConfigurationChanged(newConfig);
	}
	public static void onRequestPermissionsResult(int requestCode, String[] permissions,
												  int[] grantResults){
		sdkI.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Runs directly on the caller's thread rather than being posted to the UI thread.
	 */
	public static void exitSDK(){
        sdkI.exitSDK();
	}
}
