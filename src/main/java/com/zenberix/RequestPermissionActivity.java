/*
 * Gates entry to the game's AppActivity behind storage and phone-state permissions. On creation it
 * checks the three permissions and, on API 23 or later, requests only the ones still missing. If
 * none are missing, or the API is older, it goes straight to AppActivity. The result callback
 * closes this activity if any permission is still refused, and otherwise launches AppActivity. A
 * flag limits that launch to a single time.
 */
package com.zenberix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;

public class RequestPermissionActivity extends Activity {


    private static final String TAG = RequestPermissionActivity.class
            .getSimpleName();

    /**
     * The full required set; both the request and the re-check in the result callback walk this
     * array.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE };

    /**
     * Set on the first launch so that a repeated call cannot start AppActivity twice.
     */
    private boolean isNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermission();
    }

    @SuppressLint("NewApi")
    private void requestPermission() {

        // Below API 23, permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= 23) {

            List<String> listPermission = new ArrayList<String>();
            for (int i = 0; i < PERMISSIONS.length; i++) {
                int hasPermission= ContextCompat.checkSelfPermission(this, PERMISSIONS[i]);

                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    listPermission.add(PERMISSIONS[i]);
                } else {
                    Log.v(TAG, PERMISSIONS[i] + "权限已申请");
                }
            }
            // For example, with only READ_EXTERNAL_STORAGE granted, the other two go into a
            // two-element array sent with request code 1, which the callback then matches.
            if (listPermission.size() > 0) {
                String[] permissionArr = new String[listPermission.size()];
                listPermission.toArray(permissionArr);
                ActivityCompat.requestPermissions(RequestPermissionActivity.this, permissionArr,
                        1);
            } else {
                startNextActivity();
            }
        } else {
            startNextActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                // A single denial ends the flow without opening the game.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, permissions[i] + "申请权限失败");
                    finish();
                    return;
                }
            }
        }

        // Re-checks the full list, because the result covers only the subset that was requested.
        // It finishes this activity if anything is still missing, as when the request was cancelled.
        for(int i=0;i<PERMISSIONS.length;i++)
        {

            int hasPermission = ContextCompat.checkSelfPermission(this,PERMISSIONS[i]);
            if(hasPermission!=PackageManager.PERMISSION_GRANTED)
            {
                finish();
                return;
            }
        }

        //权限都有
        if (Build.VERSION.SDK_INT >= 23) {
            // Only the API 23 and later path issues a request, so this is where AppActivity starts
            // after approval.
            startNextActivity();
        }
    }

    private void startNextActivity() {

        if (!isNext) {
            isNext = true;
            // Finishing first takes this activity off the back stack, so pressing Back in the game
            // does not return here.
            finish();
            Intent intent = new Intent(this,AppActivity.class);
            startActivity(intent);
        }
    }


}
