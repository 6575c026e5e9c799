/*
 * Runs SDK initialisation as an asynchronous chain: clear InitDataContainer, post the common
 * parameters to the init endpoint, parse the reply into a UserInitRes, copy its login and floating
 * modes into the shared setting, then initialise the platform SDK when one is present. The outcome
 * goes to SdkManager's registered init listener, and on success also to the completion listener
 * given to initPlatform. InitDataContainer is marked successful only right before 101 is reported,
 * so every failure path leaves it empty and unsuccessful.
 */
package com.synotra.game.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.SboRanSdkSetting;
import com.synotra.game.sdk.SdkManager;
import com.synotra.game.sdk.data.InitDataContainer;
import com.synotra.game.sdk.data.bean.UserInitRes;
import com.synotra.game.sdk.task.NewFetchSdkUrlParams;
import com.synotra.game.sdk.task.SdkAsyncHttpResponseHandler;
import com.synotra.game.sdk.util.SdkUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Init: the server's init reply (/init) fills InitDataContainer and the setting's lock statuses
 * (loginMode, floatingMode), then the platform SDK, if any, is initialised. The init listener gets
 * 101, or 102 with the reason; on success the OnLiuLianInitCompleteListener runs.
 */
public class PlatformInit {

    private final Activity mActivity;
    private final SboRanSdkSetting mSetting;
    private final IPlatformSdk mPlatformSdk;

    public PlatformInit(Activity activity, SboRanSdkSetting setting, IPlatformSdk platformSdk) {
        mActivity = activity;
        mSetting = setting;
        mPlatformSdk = platformSdk;
    }

    public void initPlatform(final OnLiuLianInitCompleteListener listener) {
        // Reset before the request so a repeated init never reports an earlier success while this
        // one runs.
        InitDataContainer.getInstance().setInitRes(new UserInitRes(0, null), false);
        TwitterRestClient.post(SdkUrl.getNewUserUrl("/init"), new NewFetchSdkUrlParams(mActivity).fetchParams(new HashMap<String, String>()),
                new SdkAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Map<String, String> headers, byte[] body) {
                        // The body is decoded with the platform default charset; text that is not
                        // a JSON object decodes to null and is treated like a server error.
                        Map<String, Object> data = new JsonObjectCoder().decode(new String(body), null);
                        if (statusCode != 200 || data == null) {
                            result(102, "服务器异常，初始化失败", listener);
                            return;
                        }
                        int status = Integer.parseInt(String.valueOf(data.get("status")));
                        final UserInitRes res = new UserInitRes(status, String.valueOf(data.get("msg")));
                        // Only status 1 goes on; any other value sends the server's msg as the 102
                        // reason.
                        if (status != 1) {
                            result(102, res.getMsg(), listener);
                            return;
                        }
                        res.setGameName(text(data, "gameName"));
                        res.setLoginMode(number(data, "loginMode"));
                        res.setFloatingMode(number(data, "floatingMode"));
                        res.setForgotPwdUrl(text(data, "forgotPwdUrl"));
                        res.setLoginFbTips(text(data, "loginFbTips"));
                        res.setBulletinUrl(text(data, "bulletinUrl"));
                        res.setSdkTitle(text(data, "sdkTitle"));
                        res.setUserClauseUrl(text(data, "userClauseUrl"));
                        res.setSimulatorRegister(text(data, "simulatorRegister"));
                        res.setSplash_p(text(data, "splash_p"));
                        res.setSplash_h(text(data, "splash_h"));
                        // Writing the modes into the shared setting lets PlatformLogin later
                        // choose between this SDK's login screens (lock-login 1) and the platform
                        // SDK's login.
                        mSetting.setLockLoginChannelStatus(res.getLoginMode());
                        mSetting.setLockFloatingCannelStatus(res.getFloatingMode());
                        Log.i(SdkManager.SboRanSdkTag, "init reply " + res);
                        // Without a platform SDK, init is complete as soon as the reply is stored.
                        if (mPlatformSdk == null) {
                            InitDataContainer.getInstance().setInitRes(res, true);
                            result(101, "初始化成功", listener);
                            return;
                        }
                        mPlatformSdk.initPlatformSdk(mActivity, mSetting, new PlatformCallBackListener() {
                            @Override
                            public void callBack(int code, String msg, boolean isOpenSplash) {
                                // The platform SDK reports success with code 1; otherwise its own
                                // msg becomes the 102 reason, and isOpenSplash is not used.
                                if (code == 1) {
                                    InitDataContainer.getInstance().setInitRes(res, true);
                                    result(101, "初始化成功", listener);
                                } else {
                                    result(102, msg, listener);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        result(102, "网络异常，初始化失败", listener);
                    }
                });
    }

    /**
     * Tells SdkManager's init listener when one is registered, then runs the completion listener
     * for 101 only, so listener must be non-null whenever init can succeed.
     */
    private void result(int code, String msg, OnLiuLianInitCompleteListener listener) {
        SDKCallBackListener initListener = SdkManager.defaultSDK().getOnInitListener();
        if (initListener != null) {
            initListener.callBack(code, msg);
        }
        if (code == 101) {
            listener.onLiuLianInitComplete();
        }
    }

    /**
     * A missing key gives null, while a present value gives its text form, e.g. a JSON number 2
     * becomes "2".
     */
    private static String text(Map<String, Object> data, String key) {
        return data.get(key) == null ? null : data.get(key).toString();
    }

    /**
     * A missing key gives 0, so an absent loginMode or floatingMode matches neither lock value; a
     * non-numeric value makes parseInt throw.
     */
    private static int number(Map<String, Object> data, String key) {
        return data.get(key) == null ? 0 : Integer.parseInt(data.get(key).toString());
    }

    public interface OnLiuLianInitCompleteListener {
        void onLiuLianInitComplete();
    }
}
