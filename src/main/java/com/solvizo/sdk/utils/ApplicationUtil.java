/*
 * Resolves a device identifier string for the SDK. It first uses a value already cached through
 * SharedPreferencesHelper; otherwise it queries the telephony service and secure settings in a
 * fixed fallback order. Whatever the chain produces is then cached, so later calls return the same
 * value.
 */
package com.solvizo.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Android系统常用的工具方法
 *
 */
public class ApplicationUtil{
    
    /**
     * 获取设备imei(唯一的设备ID)
     *
     * @param mContext 上下文
     * @return imei(唯一的设备ID)
     */
    public static String getIMEI(Context mContext) {
        // A non-empty cached value short-circuits every lookup below, so once stored the
        // identifier stays fixed until that preference changes.
        String deviceId = SharedPreferencesHelper.getInstance().getEquimentIdfaORimei(
                mContext);
        // SharedPreferences存在则使用SharedPreferences
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();

            // 获取不到 使用Android Id
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(mContext.getContentResolver(),
                        "android_id");
            }

            // Android ID也获取不到
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = telephonyManager.getSimSerialNumber();
            }

            // SIM卡也获取不到
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = telephonyManager.getSubscriberId();
            }
            // The result of the chain is cached here even if every fallback came back empty.
            SharedPreferencesHelper.getInstance().setEquimentIdfaORimei(mContext, deviceId);
        } catch (Exception e) { e.printStackTrace();
            // Any exception from the telephony calls, for instance a missing permission or a null
            // service, abandons the chain and falls back to the Android ID alone, which is cached
            // the same way.
            deviceId = Settings.Secure.getString(mContext.getContentResolver(),
                    "android_id");
            SharedPreferencesHelper.getInstance().setEquimentIdfaORimei(mContext,
                    deviceId);
        }
        return deviceId;
    }
}
