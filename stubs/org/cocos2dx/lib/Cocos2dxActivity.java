package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity, which is not part of this repository. There is no
 * GL view and no GL thread here, so runOnGLThread runs the task at once on the caller's thread.
 */
public class Cocos2dxActivity extends Activity {

    private static Context sContext;

    /** The running engine activity. */
    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /**
     * The engine queues this on its GL thread; here it runs inline.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
