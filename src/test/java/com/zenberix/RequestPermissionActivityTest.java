/*
 * Checks RequestPermissionActivity, which asks for three permissions and opens AppActivity only
 * when they are held. A denial finishes it without the game, and a full grant starts the game once
 * and finishes. Permissions that were already held skip the request entirely.
 */
package com.zenberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.sdk.Player;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest {

    @Test
    public void finishesOnADenialAndStartsTheGameOnceGranted() {
        RequestPermissionActivity denied = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        shadowOf(denied).getNextStartedActivity(); // the permission dialog
        // One denied result is enough to finish, even though the result array is shorter than the
        // permission list.
        denied.onRequestPermissionsResult(1, Player.PERMISSIONS, new int[] { PackageManager.PERMISSION_DENIED });
        assertTrue(denied.isFinishing());
        assertNull(shadowOf(denied).getNextStartedActivity());

        RequestPermissionActivity gate = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(gate);
        assertEquals(3, shadow.getLastRequestedPermission().requestedPermissions.length);
        shadow.getNextStartedActivity(); // the permission dialog
        // Granting on the application before delivering the result makes the activity's own
        // permission checks pass as well.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Player.PERMISSIONS);
        gate.onRequestPermissionsResult(1, Player.PERMISSIONS, Player.GRANTED);
        assertEquals(AppActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
        // No second start follows the first.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void permissionsAlreadyHeldOpenTheGameAtOnce() {
        // With the permissions granted before creation, the activity makes no request and starts
        // the game during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Player.PERMISSIONS);
        RequestPermissionActivity gate = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        assertNull(shadowOf(gate).getLastRequestedPermission());
        assertEquals(AppActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }
}
