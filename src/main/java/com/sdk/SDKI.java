/*
 * Declares the contract that SDK forwards to: init with the host activity, account and payment
 * actions, platform screens, identity getters, and a hook for each activity lifecycle and
 * permission callback. Flags and status values are plain ints and payloads are string-to-string
 * maps, so their keys and meanings are left to each implementation.
 */
package com.sdk;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

import org.cocos2dx.lua.AppActivity;

public interface SDKI {
	/**
	 * Receives the activity after SDK has already stored this implementation.
	 */
	void init(AppActivity activity);
	String getDoSDKVersion();
	String getAD();
	String getChannelID();
	String getPackageName();
	String getAppID();
	int isInit();
	int getGameDebugFlag();
	void initPlatform(int flag);
	void login(int flag);
	void regist(final HashMap<String, String> user,int flag);
	int isLogined();
	void setDebug(int debug);
	void logout();
	HashMap<String, String> getUserinfo();
	void enterBBS();
	void userFeedback();
	void enterPlatform();
	void pause(int arg);
	void showToolBar();
	void hideToolBar();
	void switchAccount();
	void submitExtData(HashMap<String, String> param);
	void pay(HashMap<String, String> param) ;

	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onBackPressed();
	void onStart();
	void onPause();
	void onResume();
	void onNewIntent(Intent newIntent);
	void onStop();
	void onDestroy();
	void onRestart();
	void onConfigurationChanged(Configuration newConfig);
	void onRequestPermissionsResult(int requestCode, String[] permissions,
									int[] grantResults);
	void exitSDK();
}
