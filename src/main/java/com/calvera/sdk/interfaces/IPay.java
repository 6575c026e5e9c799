package com.calvera.sdk.interfaces;

import com.calvera.sdk.bean.PayParams;

/**
 * 支付功能抽象
 */
public interface IPay extends IPlugin {
    /**
     * 插件类型：支付插件（2）
     */
    int PLUGIN_TYPE = 2;

    /**
     * 游戏支付接口
     *
     * @param params 支付透传参数
     */
    void pay(PayParams params);
}
