package com.sdk;

import java.util.HashMap;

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

    private static final int LISTENER = 1;

    private static void print(String call, Object value) {
        Player.idle(0);
        System.out.println(call + " = " + value);
    }

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        Player.launch();

        SDK.initPlatform(LISTENER);
        print("getChannelID()", SDK.getChannelID());
        print("getDoSDKVersion()", SDK.getDoSDKVersion());
        print("isInit()", SDK.isInit());
        SDK.login(0);
        print("isLogined()", SDK.isLogined());

        HashMap<String, String> role = new HashMap<String, String>();
        role.put("isNewUser", "true");
        role.put("isLevelUp", "false");
        role.put("zoneId", "3");
        role.put("zoneName", "Jade Mountain");
        role.put("playerId", "300451");
        role.put("roleName", "Wandering Blade");
        role.put("roleLevel", "1");
        role.put("vipLevel", "0");
        role.put("goldCount", "200");
        role.put("partyName", "None");
        SDK.submitExtData(role);

        HashMap<String, String> order = new HashMap<String, String>();
        order.put("buyCoinNum", "60");
        order.put("coinNum", "200");
        order.put("price", "6");
        order.put("origPrice", "6");
        order.put("productId", "com.garvelix.gold60");
        order.put("productName", "60 Gold");
        order.put("productDesc", "A pouch of 60 gold");
        order.put("roleId", "300451");
        order.put("roleLevel", "1");
        order.put("roleName", "Wandering Blade");
        order.put("serverId", "3");
        order.put("serverName", "Jade Mountain");
        order.put("vip", "0");
        order.put("extension", "zone3-order1");
        order.put("partyName", "None");
        SDK.pay(order);
        Player.idle(0);

        print("getDeviceInfo()", SDK.getDeviceInfo());
        SDK.logout();
        print("isLogined()", SDK.isLogined());

        SDK.exitSDK();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        print("exit dialog", dialog.getTitle() + " / " + dialog.getMessage());
    }
}
