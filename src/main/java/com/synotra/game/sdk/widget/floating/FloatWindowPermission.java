/*
 * Opens the system overlay-permission screen for this package at most once per process. It skips
 * this below Android 6.0 or when the permission is already granted, and it neither waits for nor
 * reads the user's choice.
 */
package com.synotra.game.sdk.widget.floating;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限：asks once per process for the overlay permission the floating view needs.
 */
public class FloatWindowPermission {

	private static FloatWindowPermission sInstance;
	private boolean mAsked;

	public static synchronized FloatWindowPermission getInstance() {
		if (sInstance == null) {
			sInstance = new FloatWindowPermission();
		}
		return sInstance;
	}

	public void checkFloatWindowPermission(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity) || mAsked) {
			return;
		}
		// The flag is set before the activity starts, so a refusal is not asked again until the
		// process restarts.
		mAsked = true;
		activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
	}
}
