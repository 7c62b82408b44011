package com.quicksdk;

import android.app.Activity;
import android.provider.Settings;

/**
 * Stand-in for the QuickSDK channel SDK's extras: the device id is the device's ANDROID_ID.
 */
public class Extend {

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public String getDeviceID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
