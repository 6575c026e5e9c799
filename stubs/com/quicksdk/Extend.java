// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): its plugin calls. No
// plugin is installed here, so a call is only logged.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public final class Extend {
    private static final Extend INSTANCE = new Extend();

    private Extend() {
    }

    public static Extend getInstance() {
        return INSTANCE;
    }

    public void callPlugin(Activity activity, int functionType, Object... params) {
        Log.d("QuickSDK", "callPlugin " + functionType + " " + Arrays.toString(params));
    }
}
