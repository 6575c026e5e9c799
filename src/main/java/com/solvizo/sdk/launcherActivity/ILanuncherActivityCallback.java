/*
 * Declares the lifecycle hooks a launcher activity passes on, each receiving the Activity together
 * with that lifecycle method's own arguments.
 */
package com.solvizo.sdk.launcherActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface ILanuncherActivityCallback {

	/** 相当于{@link Activity#onCreate(Bundle)} */
    void onLanuncherCreate(Bundle savedInstanceState, Activity activity);

    void onLanuncherPause(Activity activity);

    void onLanuncherResume(Activity activity);

    /** 相当于{@link Activity#onNewIntent(Intent)} */
    void onLanuncherNewIntent(Intent intent, Activity activity);
}
