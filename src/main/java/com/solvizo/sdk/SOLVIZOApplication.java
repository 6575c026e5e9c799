/*
 * Sets a crash handler, initializes logging and forwards attach, create, configuration-change and
 * terminate events to the XMUYOSDK singleton. The framework calls attachBaseContext before
 * onCreate, so the static instance and the log class are ready before onCreate reaches the SDK.
 * Optionally, created activities are tracked on a stack, and setAppDestoryStatus is called with
 * true once the last tracked one is destroyed.
 */
package com.solvizo.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.solvizo.sdk.log.OwnUncaughtExceptionHandler;
import com.solvizo.sdk.utils.SharedPreferencesHelper;

import java.util.Stack;

/**
 * 渠道Application, 将生命周期事件转发给XMUYOSDK
 *
 */
public class SOLVIZOApplication extends Application{
	
	/**
	 * Assigned in attachBaseContext, so from then on getInstance returns the framework-created
	 * application.
	 */
	private static SOLVIZOApplication instance;
	
	
	private static String oaid ;

	/**
	 * Activities in creation order; filled only after getResisterActivityLifecycleCallbacks has
	 * been called.
	 */
	private Stack<Activity> mStack = new Stack<Activity>();

	private final String TAG = getClass().getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		//手动捕获崩溃日志
		Thread.setDefaultUncaughtExceptionHandler(new OwnUncaughtExceptionHandler());
		Log.e("zwjj","SOLVIZOApplication onCreate()");
		XMUYOSDK.getInstance().onAppCreate(this);
		XMUYOSDK.getInstance().getSDKParams();
	}

	public static SOLVIZOApplication getInstance(){
		if(instance == null){
			instance = new SOLVIZOApplication();
		}
		return instance;
	}
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Set before the log class and the SDK are attached, so code they run can already reach
		// getInstance.
		instance = this;

		// 初始化日志类
		com.solvizo.sdk.log.Log.init(base);
		com.solvizo.sdk.log.Log.e("zwjj", "SOLVIZOApplication attachBaseContext()");
		XMUYOSDK.getInstance().onAppAttachBaseContext(this, base);
		Log.e("zwjj", "SOLVIZOApplication attachBaseContext() end");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.w("solvizo", "onConfigurationChanged()");
		XMUYOSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		XMUYOSDK.getInstance().onTerminate();
		com.solvizo.sdk.log.Log.destory();
	}

	/**
	 * Only creation and destruction are tracked; the other callbacks do nothing. Each call
	 * registers another callback set.
	 */
	@SuppressLint("NewApi")
	public void getResisterActivityLifecycleCallbacks(){
		this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity,
					Bundle outState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				try {
					if(activity != null){
						mStack.remove(activity);
					}
					// 所有Activity都已销毁时记录应用销毁状态
					if(mStack.isEmpty()){
						// An empty stack after a removal means no tracked activity is alive. For
						// example, create A, create B, destroy A, destroy B leaves zero entries,
						// so the flag is set.
						SharedPreferencesHelper.getInstance().setAppDestoryStatus(getInstance(),true);
					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}

			@Override
			public void onActivityCreated(Activity activity,Bundle savedInstanceState) {
				mStack.add(activity);
			}
		});
	}
}
