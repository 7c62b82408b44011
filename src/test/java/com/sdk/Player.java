/*
 * Drives the app's startup under Robolectric and reads the results back. launch builds the splash,
 * grants the three permissions, lets the splash delay pass on the main looper, skips the
 * permission dialog's intent and starts AppActivity with the next started intent. events and logs
 * read what was written to Robolectric's ShadowLog after idle has flushed pending main-looper
 * work. map builds the string maps that SDK takes.
 */
package com.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quicksdk.QuickSdkSplashActivity;
import com.sdk.impl.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as a player does, and reads what reaches the Lua stand-in's log. */
public class Player {

    /**
     * PERMISSIONS and GRANTED are parallel arrays: GRANTED holds one result per entry in
     * PERMISSIONS, in the same order, as onRequestPermissionsResult expects.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE };
    public static final int[] GRANTED = {
            PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };

    /** The launcher, its permissions granted and its splash over, then the AppActivity it started. */
    public static AppActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Granting on the shadow application first means later permission checks also see the
        // permissions as held, not only the result array.
        shadowOf(splash.getApplication()).grantPermissions(PERMISSIONS);
        splash.onRequestPermissionsResult(1, PERMISSIONS, GRANTED);
        // Advancing the clock by SPLASH_MILLIS fires the delayed onSplashStop that the splash
        // posted in onCreate.
        idle(QuickSdkSplashActivity.SPLASH_MILLIS);
        // Started activities are queued in order, so the dialog's intent must be taken off before
        // the game's intent can be read.
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The map that the game's scripts hand to SDK, from keys and values in turn. */
    public static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException on the
        // last key, and a repeated key keeps its last value; map("a", "1", "b", "2") gives {a=1,
        // b=2}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The events that the Lua function listener has received, oldest first. */
    public static List<JSONObject> events(int listener) throws JSONException {
        // Idling first lets pending main-looper work write its log lines before they are read.
        idle(0);
        // Only messages of the form "lua function <id> <- <json>" count, and the rest after the
        // prefix is parsed as one JSON object, so a malformed one throws JSONException; for
        // listener 7 the prefix is "lua function 7 <- ".
        String prefix = "lua function " + listener + " <- ";
        List<JSONObject> events = new ArrayList<JSONObject>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            if (item.msg.startsWith(prefix)) {
                events.add(new JSONObject(item.msg.substring(prefix.length())));
            }
        }
        return events;
    }

    /** What the stand-in logged under tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> logs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }
}
