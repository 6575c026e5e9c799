/*
 * Default launcher callback: creation only writes an error-level log entry, and pause, resume and
 * new-intent do nothing, so a subclass overrides just the hooks it needs.
 */
package com.solvizo.sdk.launcherActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class LanuncherActivityCallbackBase implements ILanuncherActivityCallback {
    /**
     * Built from getClass(), so the log tag names the runtime subclass rather than this base
     * class.
     */
    private final String TAG = getClass().getSimpleName();

    public void onLanuncherCreate(Bundle savedInstanceState, Activity activity)
    {
        Log.e(this.TAG, "onLanuncherCreateLanuncherActivityCallbackBase");
    }

    public void onLanuncherPause(Activity activity){}

    public void onLanuncherResume(Activity activity){}

    public void onLanuncherNewIntent(Intent intent, Activity activity){}
}
