package com.synotra.game.sdk.util;

import android.app.Application;

import com.solvizo.sdk.SOLVIZOApplication;
import com.solvizo.sdk.XMUYOSDK;

/**
 * Application-level setup of the platform SDK. A QHApplication (a SOLVIZOApplication) has done it
 * already in attachBaseContext/onCreate; any other Application gets it here.
 */
public class SboRanApplicationUtils {

    public static void onCreate(Application application) {
        if (application instanceof SOLVIZOApplication) {
            return;
        }
        XMUYOSDK.getInstance().onAppAttachBaseContext(application, application.getBaseContext());
        XMUYOSDK.getInstance().onAppCreate(application);
    }
}
