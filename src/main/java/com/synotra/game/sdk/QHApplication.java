package com.synotra.game.sdk;

import com.solvizo.sdk.SOLVIZOApplication;

/**
 * The game's Application must extend this (SdkManager.initSDK checks it). SOLVIZOApplication
 * prepares XMUYOSDK in attachBaseContext.
 */
public class QHApplication extends SOLVIZOApplication {

    private static QHApplication sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }

    public static QHApplication getApplication() {
        return sApplication;
    }
}
