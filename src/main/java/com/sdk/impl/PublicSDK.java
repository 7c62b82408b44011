/*
 * Registers a new QuickSDKImpl as SDK's implementation for the activity.
 */
package com.sdk.impl;

import com.sdk.SDK;

import org.cocos2dx.lua.AppActivity;

public class PublicSDK {
	
	public static void init(AppActivity activity) {
		SDK.init(new QuickSDKImpl(), activity);
	}
}
