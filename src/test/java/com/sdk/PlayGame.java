/*
 * Plays one session under Robolectric: launch through the splash, init, login, role and order
 * submission, device info, logout and the exit dialog. Each SDK answer is printed to standard
 * output, and Logcat is copied there as well. It asserts nothing; the printed trace is the result.
 */
package com.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example that README starts: it launches the game as a player does, then calls SDK as the
 * game's Lua scripts do and prints what comes back. Events reaching Lua are the log lines tagged
 * Cocos2dxLuaJavaBridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

    /**
     * The Lua function id that init registers; its events show up in the log as "lua function 1 <-
     * ...".
     */
    private static final int LISTENER = 1;

    private static void print(String call, Object value) {
        // Running the main looper for zero time first lets posted callbacks finish, so each
        // printed value comes after the events it caused.
        Player.idle(0);
        System.out.println(call + " = " + value);
    }

    @Test
    public void play() {
        // Sending Robolectric's log to System.out puts the Lua events in between the printed
        // answers.
        ShadowLog.stream = System.out;
        Player.launch();

        SDK.initPlatform(LISTENER);
        print("getChannelID()", SDK.getChannelID());
        print("getDoSDKVersion()", SDK.getDoSDKVersion());
        print("isInit()", SDK.isInit());
        SDK.login(0);
        print("isLogined()", SDK.isLogined());

        SDK.submitExtData(Player.map("isNewUser", "true", "isLevelUp", "false", "zoneId", "3",
                "zoneName", "Jade Mountain", "playerId", "300451", "roleName", "Wandering Blade", "roleLevel", "1",
                "vipLevel", "0", "goldCount", "200", "partyName", "None"));
        SDK.pay(Player.map("buyCoinNum", "60", "coinNum", "200", "price", "6", "origPrice", "6",
                "productId", "com.garvelix.gold60", "productName", "60 Gold", "productDesc", "A pouch of 60 gold",
                "roleId", "300451", "roleLevel", "1", "roleName", "Wandering Blade", "serverId", "3",
                "serverName", "Jade Mountain", "vip", "0", "extension", "zone3-order1", "partyName", "None"));

        print("getDeviceInfo()", SDK.getDeviceInfo());
        SDK.logout();
        print("isLogined()", SDK.isLogined());

        SDK.exitSDK();
        // exitSDK shows an AlertDialog, and the latest one is read back for its title and message.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        print("exit dialog", dialog.getTitle() + " / " + dialog.getMessage());
    }
}
