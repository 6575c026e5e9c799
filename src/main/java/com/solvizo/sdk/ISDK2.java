/*
 * Channel SDK contract: initSDK receives the activity and an SDKParams, and the remaining methods
 * cover login, payment, extra data, anti-addiction and the floating window.
 */
package com.solvizo.sdk;

import android.app.Activity;

public interface ISDK2 {
    void initSDK(Activity context, SDKParams sdkParams);

    void login(Activity activity);

    void logout(Activity activity);

    void exit();

    void pay(Activity activity, SOLVIZOPayParams solvizoPayParams);

    void submitExtraData(SOLVIZOUserExtraData solvizoUserExtraData);

    void switchLogin();

    void onAntiAddiction();

    void hideSdkFloatWindow();

    void showSdkFloatWindow();
}
