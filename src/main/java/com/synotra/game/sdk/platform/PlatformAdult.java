/*
 * Runs an age check and reports the outcome to an SDKCallBackListener as a code and a string.
 * checkAge first requires a network connection and stores the listener. It then either delegates
 * to the IPlatformSdk given through setPlatformSdk, whose answer arrives in
 * mPlatformCallBackListener, or posts to the server's age-type check path and decodes the JSON
 * reply itself. Answers from the platform route are also reported back to the server through
 * sendAgeType. One shared instance holds the activity, the setting, the listener and the platform
 * SDK, so a second checkAge before a reply arrives replaces the listener that reply will reach.
 */
package com.synotra.game.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.common.util.CommonUtils;
import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.SboRanSdkSetting;
import com.synotra.game.sdk.SdkManager;
import com.synotra.game.sdk.task.NewFetchSdkUrlParams;
import com.synotra.game.sdk.task.SdkAsyncHttpResponseHandler;
import com.synotra.game.sdk.util.SdkUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 年龄认证检测，有第三方平台sdk时由其检测，否则由服务器检测。
 * 
 *
 */
public class PlatformAdult {

    private Activity mActivity;
    private SboRanSdkSetting mBoRanSdkSetting;
    /**
     * Set by checkAge and read only when a reply arrives, from the platform listener or an HTTP
     * handler. sendAgeType also ignores its response while this is null.
     */
    private SDKCallBackListener mOnCheckAgeListener;
    private static PlatformAdult instance;
    /**
     * Static and created in the constructor; getInstance builds a new instance whenever it finds
     * this null.
     */
    private static JsonObjectCoder jsonObjectCoder;
    private IPlatformSdk mPlatformSdk;
    /**
     * Maps platform code 10 to 261 (success) and 11 to 262 (failure), with ageType wrapped in a
     * JSON map next to msg. Any other code, or a null listener, reports nothing to the caller. The
     * age type is still sent to the server for every code.
     */
    private PlatformCallBackListener mPlatformCallBackListener = new PlatformCallBackListener() {
        @Override
        public void callBack(int code, String ageType, boolean isOpenSplash) {
            // The map holds msg from the start, but for any code other than 10 or 11 it is never
            // encoded.
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("msg", "检测成功");//msg
            switch (code) {
                case 10:
                    resultMap.put("ageType", ageType);//ageType
                    if (mOnCheckAgeListener != null) {
                        mOnCheckAgeListener.callBack(261, jsonObjectCoder.encode(resultMap, null));
                    }
                    break;
                case 11:
                    resultMap.put("ageType", ageType);//ageType
                    if (mOnCheckAgeListener != null) {
                        mOnCheckAgeListener.callBack(262, jsonObjectCoder.encode(resultMap, null));
                    }
                    break;
                default:
                    break;
            }
            //第三方上报
            sendAgeType(ageType);
        }
    };

    /**
     * Creates the instance on the first call. Later calls return it unchanged and ignore their
     * activity argument, so the first Activity passed stays in use for network checks and
     * requests.
     */
    public static synchronized PlatformAdult getInstance(Activity activity) {
        if (instance == null|| jsonObjectCoder==null) {
            instance = new PlatformAdult(activity);
        }
        return instance;
    }

    private PlatformAdult(Activity activity) {
        mActivity = activity;
        jsonObjectCoder=new JsonObjectCoder();
        // The setting is read once here and passed unchanged to every platform checkAge call.
        mBoRanSdkSetting=SdkManager.defaultSDK().getBoRanSdkSetting();
    }

    /**
     * Does nothing when no platform SDK is set, though checkAge only reaches it after confirming
     * one is.
     */
    private void PlatformSdkCheck(){
        if (mPlatformSdk != null) {
            mPlatformSdk.checkAge(mActivity, mBoRanSdkSetting,mPlatformCallBackListener);
        }
    }
    private void boRanCheck(){
        // 服务器校验
        HashMap<String, String> urlParams = new HashMap<String, String>();
        // Posts a parameter map that starts empty, so any request fields come from
        // NewFetchSdkUrlParams.fetchParams.
        TwitterRestClient.post(
                SdkUrl.getNewUserUrl("/user/check/age_type"),
                new NewFetchSdkUrlParams(mActivity).fetchParams(urlParams),
                new SdkAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Map<String, String> headers,
                                          byte[] body) {
                        // With no listener set, the whole reply is dropped without being read.
                        if (mOnCheckAgeListener != null) {
                            if (statusCode != 200) {
                                mOnCheckAgeListener.callBack(262, "服务器异常，请联系游戏SDK技术(2)");
                                return;
                            }
                            // The body bytes become text with the platform default charset before
                            // JSON decoding. A null result from the decoder is reported as 262.
                            String bodyStr = new String(body);
                            JsonObjectCoder objectCoder=new JsonObjectCoder();
                            Map<String, String> data
                                    = objectCoder.decode(bodyStr, null);
                            if (data == null) {
                                mOnCheckAgeListener.callBack(262, "服务器异常，请联系游戏SDK技术(1)");
                                return;
                            }
                            // The reply must hold a numeric status. A status of 1 leads to 261,
                            // and any other value sends the reply's msg with 262. For example,
                            // {status:1, ageType:A, pi:P} yields 261 with a JSON map of msg,
                            // ageType and pi.
                            int state = Integer.parseInt(data.get("status").toString());
                            if (state == 1) {
                                Map<String, String> resultMap = new HashMap<>();
                                resultMap.put("msg", "检测成功");//msg
                                resultMap.put("ageType", data.get("ageType").toString());//ageType
                                // ageType is required on the status 1 path, while pi, userName and
                                // identify are copied only when present.
                                if (data.containsKey("pi")) {//pi
                                    resultMap.put("pi", data.get("pi").toString());
                                }
                                if (data.containsKey("userName")) {//userName
                                    resultMap.put("userName", data.get("userName").toString());
                                }
                                if (data.containsKey("identify")) {//identify
                                    resultMap.put("identify", data.get("identify").toString());
                                }
                                //检测成功的回调方法
                                mOnCheckAgeListener.callBack(261, jsonObjectCoder.encode(resultMap, null));
                            } else {
                                String msg = data.get("msg").toString();
                                mOnCheckAgeListener.callBack(262, msg);
                            }


                        }
                    }
                });
    }

    /**
     * 检测成人认证
     */
    public void checkAge(SDKCallBackListener onCheckAgeListener) {
        // Returns before storing the listener, so with no network mOnCheckAgeListener keeps any
        // earlier listener and only this one receives 232.
        if (!CommonUtils.getInstance().hasConnectedNetwork(mActivity)) {
            if (onCheckAgeListener != null) {
                onCheckAgeListener.callBack(232, "网络连接异常");
            }
            return;
        }

        mOnCheckAgeListener = onCheckAgeListener;
        // A platform SDK given through setPlatformSdk takes over the check; without one the server
        // request decides the result.
        if (mPlatformSdk == null) {
           boRanCheck();
        } else {
            PlatformSdkCheck();
        }
    }

    /**
     * 第三方上报
     *
     * @param ageType 年龄类型
     */
    public void sendAgeType(String ageType) {
        Map<String, String> urlParams = new HashMap<>();
        // ageType is sent exactly as the platform returned it, which may be null since HashMap
        // accepts null values.
        urlParams.put("ageType", ageType);
        TwitterRestClient.post(
                SdkUrl.getNewUserUrl("/user/send/age_type"),
                new NewFetchSdkUrlParams(mActivity).fetchParams(urlParams),
                new SdkAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Map<String, String> headers,
                                          byte[] body) {
                        // The result is only logged, yet it is examined only while a check-age
                        // listener is set.
                        if (mOnCheckAgeListener != null) {
                            if (statusCode != 200) {
                                Log.i(SdkManager.SboRanSdkTag, "第三方年龄区间上报异常：");
                                return;
                            }
                            JsonObjectCoder objectCoder=new JsonObjectCoder();
                            Map<String, String> data
                                    = objectCoder.decode(new String(body), null);
                            if (data == null) {
                                Log.i(SdkManager.SboRanSdkTag, "第三方年龄区间上报异常：");
                                return;
                            }
                            // Uses the same status rule as the server check: 1 logs success, any
                            // other value logs the reply's msg.
                            int state = Integer.parseInt(data.get("status").toString());
                            if (state == 1) {
                                Log.i(SdkManager.SboRanSdkTag, "第三方年龄区间上报成功");
                            } else {
                                String msg = data.get("msg").toString();
                                Log.i(SdkManager.SboRanSdkTag, "第三方年龄区间上报失败：" + msg);
                            }


                        }
                    }
                });
    }

    /**
     * Returns this so calls can chain, for example
     * getInstance(activity).setPlatformSdk(sdk).checkAge(listener). The shared instance keeps the
     * SDK for later checks, and passing null switches later checks back to the server request.
     */
    public PlatformAdult setPlatformSdk(IPlatformSdk platformSdk) {
        mPlatformSdk = platformSdk;
        return this;
    }


}
