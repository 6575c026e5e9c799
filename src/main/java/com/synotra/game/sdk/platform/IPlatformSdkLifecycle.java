/*
 * Declares one hook per Activity lifecycle step, plus onActivityResult and onNewIntent, each given
 * the Activity. It is the type IPlatformSdk.getLifecycle returns.
 */
package com.synotra.game.sdk.platform;

import android.app.Activity;
import android.content.Intent;

public interface IPlatformSdkLifecycle {
	
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	
	public void onNewIntent(Activity activity, Intent intent);
	
	public void onRestart(Activity activity);
	
	public void onStart(Activity activity);
	
	public void onResume(Activity activity);
	
	public void onCreate(Activity activity, Intent intent);
	
	public void onPause(Activity activity);
	
	public void onStop(Activity activity);
	
	public void onDestroy(Activity activity);

}
