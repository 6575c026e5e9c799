/*
 * Starts a payment in two stages: it posts the current SdkManager.payData with the common
 * parameters to the server, and on a status-1 reply hands the order to the IPlatformSdk set
 * through setPlatformSdk. The platform's result code is then mapped to the pay listener's code.
 * Request failures, server refusals and platform results all end in result, which drops the code
 * when no pay listener is registered. Without an earlier setPlatformSdk call, the server order is
 * still requested and the user then gets 222.
 */
package com.synotra.game.sdk.platform;

import android.app.Activity;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.SdkManager;
import com.synotra.game.sdk.task.NewFetchSdkUrlParams;
import com.synotra.game.sdk.task.SdkAsyncHttpResponseHandler;
import com.synotra.game.sdk.util.SdkUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay: the server creates the order for SdkManager.payData (/pay/order, its number goes to
 * boRanOrderNum), then the platform SDK pays it. The pay listener gets 223 paid, 221 cancelled,
 * 222 failed (also when no platform SDK logged the user in to pay with: there is none, or the init
 * reply locks login to this SDK, as in PlatformLogin).
 */
public class PlatformPay {

    private static final PlatformPay INSTANCE = new PlatformPay();
    /**
     * Null until setPlatformSdk is called; it is checked both when building payWay and again after
     * the order reply.
     */
    private IPlatformSdk mPlatformSdk;

    public static PlatformPay getInstance() {
        return INSTANCE;
    }

    public void setPlatformSdk(IPlatformSdk platformSdk) {
        mPlatformSdk = platformSdk;
    }

    public void platformPay(final Activity activity) {
        final PayData payData = SdkManager.payData;
        Map<String, String> params = new HashMap<>();
        params.put("money", String.valueOf(payData.getMoney()));
        params.put("productId", payData.getProductId());
        params.put("productName", payData.getProductName());
        params.put("productCount", String.valueOf(payData.getProductCount()));
        params.put("serverId", payData.getServerId());
        params.put("roleId", payData.getRoleId());
        params.put("roleName", payData.getRoleName());
        params.put("extInfo", payData.getExtInfo());
        // With no platform SDK set, payWay is sent as an empty string rather than left out.
        params.put("payWay", mPlatformSdk == null ? "" : mPlatformSdk.getPayWayCode(activity));
        TwitterRestClient.post(SdkUrl.getNewUserUrl("/pay/order"), new NewFetchSdkUrlParams(activity).fetchParams(params),
                new SdkAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Map<String, String> headers, byte[] body) {
                        Map<String, Object> data = new JsonObjectCoder().decode(new String(body), null);
                        // A non-200 status or a body that doesn't decode to an object gives 222
                        // before status is read.
                        if (statusCode != 200 || data == null) {
                            result(222, "服务器异常，下单失败");
                        } else if (Integer.parseInt(String.valueOf(data.get("status"))) != 1) {
                            result(222, String.valueOf(data.get("msg")));
                        } else if (mPlatformSdk == null || SdkManager.defaultSDK().getBoRanSdkSetting().getLockLoginChannelStatus() == 1) {
                            result(222, "没有可用的支付方式");
                        } else {
                            // The order number is stored before paying, so payPlatformSdk finds it
                            // in payData.
                            payData.setBoRanOrderNum(String.valueOf(data.get("orderNum")));
                            mPlatformSdk.payPlatformSdk(activity, payData, SdkManager.defaultSDK().getBoRanSdkSetting(), new PlatformCallBackListener() {
                                @Override
                                public void callBack(int code, String msg, boolean isOpenSplash) {
                                    // Platform code 6 becomes 223 and 7 becomes 221; any other
                                    // code, e.g. 5, becomes 222. isOpenSplash is ignored.
                                    result(code == 6 ? 223 : code == 7 ? 221 : 222, msg);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        result(222, "网络异常，下单失败");
                    }
                });
    }

    /**
     * The listener is read at call time, so one registered after platformPay started still gets
     * the result.
     */
    private void result(int code, String msg) {
        SDKCallBackListener listener = SdkManager.defaultSDK().getOnPayListener();
        if (listener != null) {
            listener.callBack(code, msg);
        }
    }
}
