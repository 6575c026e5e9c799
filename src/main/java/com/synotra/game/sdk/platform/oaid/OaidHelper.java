/*
 * Caches the device OAID and starts the lookup through MiitHelper until one arrives. haveInit
 * becomes true only when a non-empty OAID reaches the shared callback. Until then each entry point
 * starts a new lookup, and getOaid prefers the cache over MiitHelper's static value.
 */
package com.synotra.game.sdk.platform.oaid;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class OaidHelper {

    private static boolean haveInit = false;
    private static String OAID_CACHE;

    /**
     * The only place that sets haveInit and OAID_CACHE. Empty results leave both unchanged, so
     * later calls keep retrying.
     */
    private static MiitHelper.AppIdsUpdater callback = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String ids) {
        }

        @Override
        public void onOAID(boolean isSupport, String oaid) {
            if (!TextUtils.isEmpty(oaid)) {
                haveInit = true;
                OAID_CACHE = oaid;
            }
        }
    };

    /**
     * 初始化
     */
    public static void init(Context context) {
        if (!haveInit) {
            // Each call creates a new MiitHelper that reports to the shared callback.
            MiitHelper miitHelper = new MiitHelper(callback);
            miitHelper.CallFromReflect(context);
        }
    }

    public static void checkAndTryToInit(Context context) {
        init(context);
    }

    public static void onContentProviderCreate(Context context) {
        if (!haveInit) {
            init(context);
        }
    }

    public static void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        try {
            List<String> permissionsList = Arrays.asList(permissions);
            // Retries only when phone-state permission appears in the request. The grant results
            // and the request code are ignored. A null permissions array is caught and logged.
            if (permissionsList.contains(Manifest.permission.READ_PHONE_STATE) && !haveInit) {
                init(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getOaid() {
        if (!TextUtils.isEmpty(OAID_CACHE)) {
            return OAID_CACHE;
        } else {
            // Falls back to MiitHelper's last value, which can still be null.
            return MiitHelper.OAID;
        }
    }
}
