// Stand-in for the Android_CN_OAID library (not served by Maven Central). It answers as a device
// without an OAID service, IMEI or Widevine does: those are "", the others are read or made here.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceID {
    private DeviceID() {
    }

    public static String getUniqueID(Context context) {
        return "";
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getWidevineID() {
        return "";
    }

    public static String getPseudoID() {
        String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(build.hashCode(), Build.FINGERPRINT.hashCode()).toString().replace("-", "");
    }

    public static String getGUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        return guid;
    }

    public static boolean supportedOAID(Context context) {
        return false;
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
