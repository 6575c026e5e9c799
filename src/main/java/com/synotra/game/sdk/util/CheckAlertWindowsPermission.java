package com.synotra.game.sdk.util;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw windows over others (needed by the floating view).
 */
public class CheckAlertWindowsPermission {

    public boolean isGetAlertWindowsPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(activity);
        }
        return true;
    }
}
