/*
 * No-op implementation of IXMUYOSDKListener: every callback ignores its code and message, so a
 * caller can pass it wherever a listener is required and override only the callbacks it needs.
 */
package com.solvizo.sdk;

public class Default65SDKListener implements IXMUYOSDKListener {
    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onPayResult(int code, String msg) {

    }

    @Override
    public void onInitResult(int code, String msg) {

    }

    @Override
    public void onExit(int code, String msg) {

    }

    @Override
    public void onAntiAddiction(int code, String msg) {

    }

    @Override
    public void onLogoutResult(int code, String msg) {

    }

    @Override
    public void onLoginResult(int code, String msg) {

    }

    @Override
    public void onSwitchAccount(int code, String msg) {

    }
}
