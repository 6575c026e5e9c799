/*
 * Passes each game activity lifecycle event straight on to the XMUYOSDK singleton, one call per
 * event, so the host activity must call the matching method from each of its own callbacks.
 */
package com.synotra.game.sdk.platform.elmenix;

import android.app.Activity;
import android.content.Intent;

import com.solvizo.sdk.XMUYOSDK;
import com.synotra.game.sdk.platform.IPlatformSdkLifecycle;

/**
 * Forwards the game activity's lifecycle to XMUYOSDK. onCreate does nothing: initPlatformSdk has
 * already called XMUYOSDK.onCreate.
 */
public class XMYGameLifecycleImpl implements IPlatformSdkLifecycle {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The arguments are reordered here: the request code, result code and Intent come first,
        // and the activity comes last.
        XMUYOSDK.getInstance().onActivityResult(requestCode, resultCode, data, activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // The same reordering applies here: the Intent comes first and the activity second.
        XMUYOSDK.getInstance().onNewIntent(intent, activity);
    }

    @Override
    public void onRestart(Activity activity) {
        XMUYOSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        XMUYOSDK.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        XMUYOSDK.getInstance().onResume(activity);
    }

    @Override
    public void onCreate(Activity activity, Intent intent) {
    }

    @Override
    public void onPause(Activity activity) {
        XMUYOSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        XMUYOSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        XMUYOSDK.getInstance().onDestroy(activity);
    }
}
