/*
 * Payment plugin contract, type code 2, with one pay method.
 */
package com.solvizo.sdk;

public interface ISolvizoPay extends IPlugin {

    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PAY;

    /**
     * 支付接口
     */
    void pay(SOLVIZOPayParams params);
}
