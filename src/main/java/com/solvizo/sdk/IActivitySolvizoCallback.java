/*
 * Callback set mirroring Activity lifecycle and event methods. Each method takes the Activity it
 * concerns, so one implementation can serve several activities; onRequestPermissionsResult is the
 * only one that receives no Activity.
 */
package com.solvizo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivitySolvizoCallback {

    void onCreate(Bundle savedInstanceState, Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent, Activity activity);

    void onConfigurationChanged(Configuration newConfig, Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed(Activity activity);
}
