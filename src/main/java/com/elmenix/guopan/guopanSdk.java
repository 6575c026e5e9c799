package com.elmenix.guopan;

import android.app.Activity;

import com.solvizo.sdk.SDKParams;
import com.solvizo.sdk.SOLVIZOUserExtraData;
import com.tortatec.sdk.function.tortatecSdk;

/**
 * The channel SDK behind guopanUser: the calls go to the tortatecSdk singleton, so the pay plugin
 * (tortatecPay) works on the same initialised SDK.
 */
public class guopanSdk {

    private static guopanSdk instance;

    public static guopanSdk getInstance() {
        if (instance == null) {
            instance = new guopanSdk();
        }
        return instance;
    }

    public void initSDK(Activity activity, SDKParams params) {
        tortatecSdk.getInstance().initSDK(activity, params);
    }

    public void login(Activity activity) {
        tortatecSdk.getInstance().login(activity);
    }

    public void submitExtraData(SOLVIZOUserExtraData data) {
        tortatecSdk.getInstance().submitExtraData(data);
    }

    public void logout(Activity activity) {
        tortatecSdk.getInstance().logout(activity);
    }

    public void exit() {
        tortatecSdk.getInstance().exit();
    }
}
