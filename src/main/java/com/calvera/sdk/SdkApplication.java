package com.calvera.sdk;

import android.app.Application;

/**
 * 自定义Application
 * */
public class SdkApplication extends Application {

	private static SdkApplication instance;

	/**
	 * The running application once onCreate has run; before that, built with new, so no base
	 * Context is attached.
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
		instance = this;

	}
}
