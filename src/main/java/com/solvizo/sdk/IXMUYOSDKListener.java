/*
 * Result callbacks for init, login, logout, account switch, pay, exit, anti-addiction and a
 * general result, each with an int code and a data string. Default65SDKListener implements all
 * eight as no-ops.
 */
package com.solvizo.sdk;

public interface IXMUYOSDKListener {
    void onResult(int result, String data);

    void onPayResult(int result, String data);

    void onInitResult(int result, String data);

    /**
     * 游戏退出回调
     */
    void onExit(int result, String data);

    void onAntiAddiction(int result, String data);

    /**
     * 退出登录回调
     */
    void onLogoutResult(int result, String data);

    /**
     * 登录回调
     */
    void onLoginResult(int result, String data);

    /**
     * 切换帐号回调
     */
    void onSwitchAccount(int result, String data);

}
