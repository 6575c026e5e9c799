package com.calvera.sdk.interfaces;

import com.calvera.sdk.model.UserModel;

/**
 * 对外回调接口定义
 */
public interface ISdkListener {

    /**
     * 初始化状态回调,初始化成功后才可进行sdk 其他功能
     */
    void onInitCallback(int code, String data);

    /**
     * 登錄回調方法。
     *
     * @param user 用户对象。
     */
    void onLoginCallback(UserModel user);

    /**
     * 注销登录回调
     *
     */
    void onLogoutCallback(int code, String data);

    /**
     * 切换账户
     */
    void onSwitchAccountCallback();

    /**
     * 支付回调
     *
     * @param payInfo 支付后平台返回信息
     */
    void onPayCallback(String payInfo);

    /**
     * Carries no code or data, so a receiver can react only to the call itself.
     */
    void onTTResightCallback();

    /**
     * 防沉迷回调
     *
     * @param code 回调返回码
     * @param msg  结果
     */
    void onqueryAntiAddictionCallback(int code, String msg);
}
