/*
 * An Application subclass that only defers to QuickSdkApplication's startup; it is registered
 * through the manifest entry shown below.
 */
package com.sdk.impl;

import com.quicksdk.QuickSdkApplication;

/**
 * 请在AndroidManifest，application标签中指定本Application为自定义Application
 * <application android:name="com.sdk.impl.GameApplication"/>
 */
public class GameApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
