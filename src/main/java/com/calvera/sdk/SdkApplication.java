package com.calvera.sdk;

import android.app.Application;

/**
 * 自定义Application
 * */
public class SdkApplication extends Application {

	private static SdkApplication instance;

	/**
	 * Built with new when unset, so no base Context is attached.
	 */
	public static SdkApplication getInstance() {
		if (instance == null) {
			instance = new SdkApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {

		super.onCreate();

	}
}
