package com.solvizo.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The calvera phone information helper, with the two lookups only the device reports use.
 */
public class Phoneuitl extends com.calvera.sdk.utils.phone.Phoneuitl {

    public static boolean checkIsRunningInEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    /** The SIM operator's name, "" when there is none. */
    public static String getProvidersName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
