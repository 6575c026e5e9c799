/*
 * Picks the login route from the platform SDK and the lock-login status PlatformInit copied into
 * the setting, then reports the result to the listener given at construction. The own-screens
 * route hands that listener to LoginMainDialog; the platform route waits for the platform SDK's
 * callback, posts its user id to the server, and on status 1 lets LoginDataContainer record the
 * login and build the 210 message. Every failure step answers 211 with its own reason.
 */
package com.synotra.game.sdk.platform;

import android.app.Activity;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.SboRanSdkSetting;
import com.synotra.game.sdk.data.LoginDataContainer;
import com.synotra.game.sdk.task.NewFetchSdkUrlParams;
import com.synotra.game.sdk.task.SdkAsyncHttpResponseHandler;
import com.synotra.game.sdk.util.SdkUrl;
import com.synotra.game.sdk.view.user.LoginMainDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Login. Without a platform SDK, or when the init reply locks login to this SDK (lock-login 1),
 * the SDK's own login screens (LoginMainDialog) log in and answer the listener. Otherwise the
 * platform SDK logs in and its user id is exchanged at the server (/login/platform) for this SDK's
 * token: 210 {"token","userId"}, or 211 with the reason.
 */
public class PlatformLogin {

    private final Activity mActivity;
    private final SboRanSdkSetting mSetting;
    private final IPlatformSdk mPlatformSdk;
    private final SDKCallBackListener mListener;

    public PlatformLogin(Activity activity, SboRanSdkSetting setting, IPlatformSdk platformSdk, SDKCallBackListener listener) {
        mActivity = activity;
        mSetting = setting;
        mPlatformSdk = platformSdk;
        mListener = listener;
    }

    public void platformLogin() {
        // Lock-login 1 forces this SDK's own screens even when a platform SDK is present.
        if (mPlatformSdk == null || mSetting.getLockLoginChannelStatus() == 1) {
            new LoginMainDialog(mActivity, mListener).show();
            return;
        }
        mPlatformSdk.loginPlatformSdk(mActivity, mSetting, new PlatformCallBackListener() {
            @Override
            public void callBack(int code, String uid, boolean isOpenSplash) {
                // Code 3 is the platform SDK's login success, with its user id in the second
                // argument; any other code becomes 211 without detail.
                if (code == 3) {
                    exchange(uid);
                } else {
                    mListener.callBack(211, "登录失败");
                }
            }
        });
    }

    /**
     * Sends the platform user id together with the common request parameters from
     * NewFetchSdkUrlParams.
     */
    private void exchange(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("platformUid", uid);
        TwitterRestClient.post(SdkUrl.getNewUserUrl("/login/platform"), new NewFetchSdkUrlParams(mActivity).fetchParams(params),
                new SdkAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Map<String, String> headers, byte[] body) {
                        Map<String, Object> data = new JsonObjectCoder().decode(new String(body), null);
                        // A non-200 reply or a body that is not a JSON object fails as a server
                        // error.
                        if (statusCode != 200 || data == null) {
                            mListener.callBack(211, "服务器异常，登录失败");
                        } else if (Integer.parseInt(String.valueOf(data.get("status"))) == 1) {
                            // With a null password the user is marked logged in and the token
                            // stored, but no login-history row is written.
                            mListener.callBack(210, LoginDataContainer.getInstance().onLoginSuccess(mActivity, data, null));
                        } else {
                            // The server's msg is the reason; a reply without msg gives the text
                            // "null".
                            mListener.callBack(211, String.valueOf(data.get("msg")));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Network errors and any other exception inside TwitterRestClient end
                        // here.
                        mListener.callBack(211, "网络异常，登录失败");
                    }
                });
    }
}
