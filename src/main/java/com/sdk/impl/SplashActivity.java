/*
 * Launch screen that waits for two conditions before opening AppActivity: storage and phone-state
 * permissions granted, and the library's splash finished. Each path sets its own flag and calls
 * startNextActivity, which opens the game only when both flags are set and uses isNext so it
 * happens once. Any denied permission finishes the activity without starting the game.
 */
package com.sdk.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;

public class SplashActivity extends QuickSdkSplashActivity {

	private static final String TAG = SplashActivity.class.getSimpleName();
	
	private static final String[] PERMISSIONS = {
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.READ_PHONE_STATE,
	};
	
	private boolean isNext = false;
	private boolean isRequestPermission = false;
	private boolean isSplashStop = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestPermission();
	}

	@SuppressLint("NewApi")
	private void requestPermission() {
		// Below API 23, permissions are granted at install time, so that check counts as already
		// passed.
		if (Build.VERSION.SDK_INT >= 23) {
			List<String> listPermission = new ArrayList<String>();
			for (int i = 0; i < PERMISSIONS.length; i ++) {
				int hasPermission = ContextCompat.checkSelfPermission(SplashActivity.this, PERMISSIONS[i]);
				if (hasPermission != PackageManager.PERMISSION_GRANTED) {
					listPermission.add(PERMISSIONS[i]);
				} else {
					Log.v(TAG, PERMISSIONS[i] + "权限已申请");
				}
			}
			
			// Requests only the missing permissions, with request code 1, which the result handler
			// checks. The answer arrives in onRequestPermissionsResult.
			if (listPermission.size() > 0) {
				String[] permissionArr = new String[listPermission.size()];
				listPermission.toArray(permissionArr);
				ActivityCompat.requestPermissions(SplashActivity.this, permissionArr, 1);
			} else {
				isRequestPermission = true;
				startNextActivity();
			}
		} else {
			isRequestPermission = true;
			startNextActivity();
		}
    }
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    
	    if (requestCode == 1) {
	        // One denial is enough to close the splash, and the game never opens.
	        for (int i = 0; i < permissions.length; i++) {
	            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
	            	Log.e(TAG, permissions[i] + "申请权限失败");
	            	finish();
	            	return;
	            }
	        }
	    }
	    
	   // Checks all permissions again and stops if any are still missing.
	   for (int i = 0; i < PERMISSIONS.length; i ++) {
			int hasPermission = ContextCompat.checkSelfPermission(SplashActivity.this, PERMISSIONS[i]);
			if (hasPermission != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}
	   
	   if (Build.VERSION.SDK_INT >= 23) {
		   isRequestPermission = true;
		   startNextActivity();
	   }
	}
	
	private void startNextActivity() {
		// Both flags can be set in either order. Whichever call comes second opens the game, and
		// isNext blocks a second launch.
		if (!isNext && isRequestPermission && isSplashStop) {
			isNext = true;
			Intent intent = new Intent(SplashActivity.this, AppActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		// Marks the splash as finished and tries to continue, in case permissions are already
		// settled.
		isSplashStop = true;
		startNextActivity();
	}
}
