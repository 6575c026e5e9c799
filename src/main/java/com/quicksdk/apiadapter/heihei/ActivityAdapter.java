/*
 * Forwards each activity lifecycle event of the host game to the channel SDK's SdkManager, logging
 * it under channelTag first. onApplicationInit has to run before the other calls. It stores the
 * application context that getResId uses and builds channelTag from the quicksdk_channel_name
 * config value, so log tags stay empty until then. The adapter keeps the activity from onCreate
 * for onNewIntent, which receives no activity of its own.
 */
package com.quicksdk.apiadapter.heihei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;
import com.synotra.game.sdk.SdkManager;

public class ActivityAdapter implements IActivityAdapter {

	public static String channelTag = "";
	private Activity activity;
	private static Context appContext;
	/**
	 * Looks up a resource id by name and type in the app's own package. appContext is set by
	 * onApplicationInit and cleared by onDestroy, so a call outside that window fails on a null
	 * context.
	 */
	public static int getResId(String name, String type) {
		return appContext.getResources().getIdentifier(name, type,
				appContext.getPackageName());
	}

	private static class AdapterHolder {
		static ActivityAdapter instance;
		static {
			instance =  new ActivityAdapter();}
		private AdapterHolder() {}
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.i(channelTag, "onActivityResult");
		SdkManager.defaultSDK().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onApplicationInit(Context context) {
		appContext = context;
		channelTag = "channel."+ AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.i(channelTag, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity activity) {
		Log.i(channelTag, "onCreate");
		this.activity = activity;
		SdkManager.defaultSDK().onCreate(activity);
		

	}

	@Override
	public void onDestroy(Activity activity) {
		appContext = null;
		Log.i(channelTag, "onDestroy");
		SdkManager.defaultSDK().onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(channelTag, "onNewIntent");
		// Uses the activity saved in onCreate, so it passes null if onCreate has not run yet.
		SdkManager.defaultSDK().onNewIntent(activity, intent);
	}

	@Override
	public void onPause(Activity activity) {
		Log.i(channelTag, "onPause");
		SdkManager.defaultSDK().onPause(activity);

	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(channelTag, "onRestart");
		SdkManager.defaultSDK().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		Log.i(channelTag, "onResume");
		// Coming back to the foreground clears the in-progress mark of any pay flow, so
		// PayAdapter.isAtPay reads false afterwards.
		if(PayAdapter.getInstance().isAtPay()){
			PayAdapter.getInstance().setAtPay(false);
		}
		SdkManager.defaultSDK().onResume(activity);

	}

	@Override
	public void onStart(Activity activity) {
		Log.i(channelTag, "onStart");
		SdkManager.defaultSDK().onStart(activity);

	}

	@Override
	public void onStop(Activity activity) {
		Log.i(channelTag, "onStop");
		SdkManager.defaultSDK().onStop(activity);
	}

}
