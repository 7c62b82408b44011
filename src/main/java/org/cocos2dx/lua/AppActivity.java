/*
 * Runs the game as a Cocos2d-x activity whose Android callbacks are passed on to the static SDK
 * methods with their arguments unchanged. On creation it hands itself to PublicSDK.init, and each
 * later callback runs in the superclass first and is then forwarded to SDK. runOnGLThread gives
 * Java code a way to deliver a string result to a Lua function on the engine's GL thread.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.SDK;
import com.sdk.impl.PublicSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's activity. It binds the channel SDK on creation and forwards each Activity callback
 * to SDK, which hands it on to the channel.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init receives this activity only after Cocos2dxActivity has finished its own onCreate.
        PublicSDK.init(this);
    }

    /**
     * Hands value to the Lua function luaFunctionId on the GL thread, then releases that function
     * when release is true.
     */
    public void runOnGLThread(final int luaFunctionId, final String value, final boolean release) {
        // The Lua call and the release are posted as one Runnable, so the id is never released
        // before the call that uses it; a caller that expects more results on the same id passes
        // release as false.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, value);
                if (release) {
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every hook below keeps this order, superclass first and SDK second, so the SDK sees each
        // callback after the activity's own state has changed;
        // SDKTest.theLifecycleReachesTheChannel checks the order in which these calls arrive.
        super.onActivityResult(requestCode, resultCode, data);
        SDK.onActivityResult(requestCode, resultCode, data);
    }

    /** The channel decides how the game exits, so the activity is not finished here. */
    @Override
    public void onBackPressed() {
        SDK.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDK.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDK.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDK.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDK.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDK.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not filtered here, so SDK receives the results of every permission
        // request this activity makes.
        SDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
