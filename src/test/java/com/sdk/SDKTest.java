/*
 * Checks the SDK facade against the channel classes under Robolectric. Each test launches the game
 * with Player and registers Lua listener 7 through initPlatform. It then drives SDK, or fires the
 * channel's notifiers directly through QuickSDK.getInstance(). Finally it checks the event names
 * and data that reached the listener, the channel's log lines or SDK's status getters.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.sdk.impl.QuickSDKImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SDKTest {

    /**
     * The Lua function id that most tests register; its events are matched in the log by this
     * number.
     */
    private static final int LUA = 7;
    private static final String INIT = "SDKDOSDKCOM_INIT_PLATFORM";
    private static final String LOGINED = "SDKDOSDKCOM_LOGINED";

    /**
     * Event names in arrival order, read from the eventName field of each event.
     */
    private static List<String> names(int listener) throws JSONException {
        List<String> names = new ArrayList<String>();
        for (JSONObject event : Player.events(listener)) {
            names.add(event.getString("eventName"));
        }
        return names;
    }

    /**
     * The data object of the newest event for LUA; with no events, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static JSONObject lastData() throws JSONException {
        List<JSONObject> events = Player.events(LUA);
        return events.get(events.size() - 1).getJSONObject("data");
    }

    private static void assertLogin(JSONObject data, boolean isSuc, boolean isSwitchAccount, String username,
                                    String sdkUserName, String token) throws JSONException {
        assertEquals(isSuc, data.getBoolean("isSuc"));
        assertEquals(isSwitchAccount, data.getBoolean("isSwitchAccount"));
        assertEquals(username, data.getString("username"));
        assertEquals(sdkUserName, data.getString("sdkUserName"));
        assertEquals(token, data.getString("token"));
    }

    @After
    public void unpaid() {
        // The paid flag lives on a singleton, so without this reset a test that set it would make
        // later orders succeed.
        Payment.getInstance().setPaid(false);
    }

    @Test
    public void initReachesLuaOnceWhicheverComesFirst() throws Exception {
        AppActivity activity = Player.launch();
        assertEquals(1, SDK.isInit());
        SDK.initPlatform(LUA);
        SDK.initPlatform(LUA);
        assertEquals(Arrays.asList(INIT), names(LUA));

        QuickSDKImpl late = new QuickSDKImpl();
        late.initPlatform(8);
        assertEquals(0, names(8).size());
        late.init(activity);
        assertEquals(Arrays.asList(INIT), names(8));
    }

    @Test
    public void aFailedInitReachesLuaAndLoginIsIgnored() throws Exception {
        Player.launch();
        SDK.initPlatform(LUA);
        QuickSDK.getInstance().getInitNotifier().onFailed("init failed", "");
        SDK.login(0);
        assertEquals(0, SDK.isInit());
        assertEquals(Arrays.asList(INIT, "SDKDOSDKCOM_NOT_INIT_PLATFORM"), names(LUA));
    }

    @Test
    public void loginSignsInOnceAndReportsCancelAndFailure() throws Exception {
        Player.launch();
        SDK.initPlatform(LUA);
        SDK.login(0);
        SDK.login(0);
        assertEquals(Arrays.asList(INIT, LOGINED), names(LUA));
        JSONObject data = lastData();
        String uid = data.getString("username");
        assertLogin(data, true, false, uid, "guest_" + uid.substring(0, 8), data.getString("token"));
        assertFalse(data.getString("token").isEmpty());
        assertEquals(1, SDK.isLogined());

        // Cancel and failure both clear the login and each send NOT_LOGINED with isSuc false and
        // empty strings.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertLogin(lastData(), false, false, "", "", "");
        assertEquals(0, SDK.isLogined());
        QuickSDK.getInstance().getLoginNotifier().onFailed("failed", "");
        assertLogin(lastData(), false, false, "", "", "");
        assertEquals(Arrays.asList(INIT, LOGINED, "SDKDOSDKCOM_NOT_LOGINED", "SDKDOSDKCOM_NOT_LOGINED"), names(LUA));
    }

    @Test
    public void theChannelSwitchesAccounts() throws Exception {
        Player.launch();
        SDK.initPlatform(LUA);
        UserInfo user = new UserInfo();
        user.setUID("1001");
        user.setUserName("hero");
        user.setToken("t0k");
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);
        assertLogin(lastData(), true, true, "1001", "hero", "t0k");
        assertEquals(1, SDK.isLogined());
        QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("failed", "");
        assertLogin(lastData(), false, true, "", "", "");
        assertEquals(0, SDK.isLogined());
        assertEquals(Arrays.asList(INIT, "SDKDOSDKCOM_SWITCH_LOGINED", "SDKDOSDKCOM_SWITCH_NOT_LOGINED"), names(LUA));
    }

    @Test
    public void logoutOnlyWhenLoggedIn() throws Exception {
        Player.launch();
        SDK.initPlatform(LUA);
        SDK.logout();
        SDK.login(0);
        SDK.logout();
        assertEquals(0, SDK.isLogined());
        QuickSDK.getInstance().getLogoutNotifier().onFailed("failed", "");
        assertEquals(Arrays.asList(INIT, LOGINED, "SDKDOSDKCOM_LOGOUT", "SDKDOSDKCOM_NOT_LOGOUT"), names(LUA));
    }

    @Test
    public void payHandsTheOrderToTheChannelOnlyWhenLoggedInAndComplete() throws Exception {
        Player.launch();
        SDK.initPlatform(LUA);
        HashMap<String, String> order = Player.map("buyCoinNum", "60", "coinNum", "120", "price", "6", "origPrice", "6",
                "productId", "gem60", "productName", "Gems", "productDesc", "60 gems", "roleId", "r42",
                "roleLevel", "30", "roleName", "Lin", "serverId", "s1", "serverName", "Azure", "vip", "3",
                "extension", "ext-1", "partyName", "Dawn");
        SDK.pay(order);
        SDK.login(0);
        HashMap<String, String> incomplete = new HashMap<String, String>(order);
        incomplete.remove("partyName");
        SDK.pay(incomplete);
        assertEquals(0, Player.logs("Payment").size());

        SDK.pay(order);
        Payment.getInstance().setPaid(true);
        SDK.pay(order);
        List<String> paid = Player.logs("Payment");
        assertEquals(2, paid.size());
        // The expected line shows the mapping: buyCoinNum 60 becomes count, coinNum 120 becomes
        // gameBalance, price and origPrice (both 6) appear as amount=6.0 and price=6.0, extension
        // becomes extrasParams, and cpOrderID is 32 hex digits. The trailing .* covers the
        // remaining role fields.
        assertTrue(paid.get(0), paid.get(0).matches("pay cpOrderID=[0-9a-f]{32}, goodsID=gem60, goodsName=Gems, "
                + "goodsDesc=60 gems, count=60, amount=6.0, price=6.0, extrasParams=ext-1, serverID=s1, "
                + "serverName=Azure, gameRoleName=Lin, gameRoleID=r42, gameUserLevel=30, vipLevel=3, "
                + "gameBalance=120, partyName=Dawn, .*"));
        assertEquals(Arrays.asList(INIT, LOGINED, "SDKDOSDKCOM_PAY_FAILED", "SDKDOSDKCOM_PAY_SUCCESS"), names(LUA));
    }

    @Test
    public void submitExtDataHandsTheRoleToTheChannel() {
        Player.launch();
        HashMap<String, String> role = Player.map("isNewUser", "true", "isLevelUp", "false", "goldCount", "120",
                "playerId", "r42", "roleName", "Lin", "roleLevel", "30", "zoneId", "s1", "zoneName", "Azure",
                "vipLevel", "3", "partyName", "Dawn");
        SDK.submitExtData(role);
        role.remove("zoneName");
        SDK.submitExtData(role);
        List<String> roles = Player.logs("User");
        assertEquals(1, roles.size());
        assertTrue(roles.get(0), roles.get(0).matches("setGameRoleInfo serverID=s1, serverName=Azure, "
                + "gameRoleName=Lin, gameRoleID=r42, gameUserLevel=30, vipLevel=3, gameBalance=120, "
                + "partyName=Dawn, .*, isCreateRole=true"));
    }

    @Test
    public void exitAsksFirstAndBackExitsStraightAway() {
        AppActivity activity = Player.launch();
        // An array lets the anonymous notifier count exits, because a captured local must be
        // effectively final.
        final int[] exits = { 0 };
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                exits[0]++;
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });
        SDK.exitSDK();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Player.idle(0);
        assertFalse(dialog.isShowing());
        assertEquals(0, exits[0]);

        SDK.exitSDK();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Player.idle(0);
        assertEquals(1, exits[0]);
        activity.onBackPressed();
        assertEquals(2, exits[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deviceInfo() {
        AppActivity activity = Player.launch();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("355000001");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 2147483648L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(Player.map("deviceUUID", "355000001", "totalMemory", "2147483648", "deviceType", Build.MODEL),
                SDK.getDeviceInfo());
    }

    @Test
    public void theLifecycleReachesTheChannel() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        game.pause().stop().restart().resume().newIntent(new Intent());
        Intent pick = new Intent(Intent.ACTION_PICK);
        game.get().startActivityForResult(pick, 5);
        shadowOf(game.get()).receiveResult(pick, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent", "onActivityResult", "onPause", "onStop", "onDestroy"), Player.logs("Sdk"));
    }
}
