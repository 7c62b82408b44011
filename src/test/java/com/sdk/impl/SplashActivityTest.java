/*
 * Checks SplashActivity's gate: the game starts only once both the permissions are granted and the
 * splash has stopped, and it starts only once. The first test grants first, lets the delay run
 * second, then calls onSplashStop again to show there is no second start. The second test denies
 * one permission and checks that the splash finishes without ever starting the game.
 */
package com.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.quicksdk.QuickSdkSplashActivity;
import com.sdk.Player;

import java.util.Arrays;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startsTheGameOnceWhenGrantedAndTheSplashHasStopped() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Robolectric builds the application class named in the manifest, so this checks that
        // GameApplication is the one declared.
        assertTrue(splash.getApplication() instanceof GameApplication);
        // Creation requests exactly Player.PERMISSIONS, in that order.
        assertEquals(Arrays.asList(Player.PERMISSIONS), Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));
        shadow.getNextStartedActivity(); // the permission dialog

        shadowOf(splash.getApplication()).grantPermissions(Player.PERMISSIONS);
        splash.onRequestPermissionsResult(1, Player.PERMISSIONS, Player.GRANTED);
        // Granting alone starts nothing while the splash delay has not yet passed.
        assertNull(shadow.getNextStartedActivity());

        Player.idle(QuickSdkSplashActivity.SPLASH_MILLIS);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Calling onSplashStop again after the hand-over must not start a second game.
        splash.onSplashStop();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void aDeniedPermissionFinishesWithoutTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        // A single denial among the three results is enough to finish; here the middle entry is
        // the denied one.
        splash.onRequestPermissionsResult(1, Player.PERMISSIONS, new int[] {
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED });
        assertTrue(splash.isFinishing());
        // Even after the splash delay has passed, nothing is started.
        Player.idle(QuickSdkSplashActivity.SPLASH_MILLIS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
