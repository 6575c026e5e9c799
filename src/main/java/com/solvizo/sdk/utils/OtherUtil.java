/*
 * Reads this app's own version name and code from PackageManager; any failure gives "" or 0
 * instead of throwing.
 */
package com.solvizo.sdk.utils;

import android.content.Context;

/**
 * The app's own version, as reported with the device data.
 */
public class OtherUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // A failed lookup cannot be told apart from a real version code of 0.
            return 0;
        }
    }
}
