/*
 * Handles the server's login reply. execute parses the JSON and rejects error code -9, a null or
 * unparseable reply, or an empty s_uid, each with a toast plus onLoginResult(5, "login fail").
 * Otherwise it records the uids in XmyCommonParams and passes them to sendLoginResult.
 * sendLoginResult stores the token and ids on the XMUYOSDK singleton and in
 * SharedPreferencesHelper, then ends in one of three ways: a switch-account callback when the
 * constructor flag is set, a second login POST through JfLoginSend when getIsMaxtureJfStatus is
 * true, or a new-user check whose answer decides between onLoginResult(4, result) and
 * limitNewlyAdded.
 */
package com.solvizo.sdk.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solvizo.sdk.Constants;
import com.solvizo.sdk.XMUYOSDK;
import com.solvizo.sdk.XmyCommonParams;
import com.solvizo.sdk.plugin.SOLVIZOUser;
import com.solvizo.sdk.verify.UToken;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsynTaskDelegateBase implements AsynTaskDelegate {

    private static String TAG = "AsynTaskDelegateBase";

    /**
     * When true, a successful reply goes to onSwitchAccount(35, ...) instead of the login checks;
     * it is fixed at construction and defaults to false.
     */
    private boolean switchAccountFalg = false;

    public AsynTaskDelegateBase() { }
    
    public AsynTaskDelegateBase(boolean flag) {
        this.switchAccountFalg = flag;
    }

    @Override
    public void execute(final String result) {
        Log.d(TAG, "65 login ruquest servers result = " + result);

        // This first parse only looks for code -9; a parse failure here is only logged, so the
        // null and bad-JSON checks below can report it.
        try{
            JSONObject reply = new JSONObject(result);
            String code = reply.optString("code"); // 错误码
            String msg = reply.optString("msg"); // 错误信息
            // 错误码 -9：未成年人在22:00-08:00登录
            if (TextUtils.equals("-9", code)) {
                Toast.makeText(
                        XMUYOSDK.getInstance().getContext(),
                        "未成年人22:00-08:00,禁止登录",
                        Toast.LENGTH_LONG).show();
                XMUYOSDK.getInstance().onLoginResult(5, "login fail");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (result == null) {
            Toast.makeText(XMUYOSDK.getInstance().getContext(),
                    "login fail, login result is null", Toast.LENGTH_LONG)
                    .show();
            XMUYOSDK.getInstance().onLoginResult(5, "login fail");
            return;
        }

        // The reply is parsed a second time; getJSONObject returns null instead of throwing, so an
        // unparseable reply lands in the branch below.
        JSONObject json = getJSONObject(result);
        if (json == null) {
            Toast.makeText(XMUYOSDK.getInstance().getContext(),
                    "login fail, login result json is null", Toast.LENGTH_LONG)
                    .show();
            XMUYOSDK.getInstance().onLoginResult(5, "login fail");
            return;
        }

        String c_uid = json.optString("c_uid"); // 渠道用户id
        String s_uid = json.optString("s_uid"); // 服务器用户id
        String token = json.optString("s_token"); // token
        String app_project = json.optString("app_project");
        String appchannelName = json.optString("appchannel");
        // ptype defaults to "0" when absent. It and app_project are stored before the s_uid check,
        // so they are set even when the login then fails.
        String isMaturejf = json.optString("ptype", "0");
        XMUYOSDK.getInstance().setOtherParams(isMaturejf);

        XMUYOSDK.getInstance().setAppProject(app_project);

        // s_uid is the only required field; optString gives "" for a missing c_uid or s_token, and
        // that still counts as success.
        if (TextUtils.isEmpty(s_uid)) {
            Toast.makeText(XMUYOSDK.getInstance().getContext(),
                    "get uid,token fail", Toast.LENGTH_LONG).show();
            XMUYOSDK.getInstance().onLoginResult(5, "login fail");
            return;
        }

        XmyCommonParams.setC_uid(c_uid);
            XmyCommonParams.setS_uid(s_uid);
            sendLoginResult(result, c_uid, s_uid, token, appchannelName);

    }




    /**
     * 【登录成功】回调给CP
     **/
    private void sendLoginResult(final String result, final String c_uid, final String s_uid,
                                 String token, String appchannelName) {
        // The token object pairs the server user id (s_uid) with s_token, not with the channel id.
        UToken uToken = new UToken();
        uToken.setUserID(s_uid);
        uToken.setToken(token);
        XMUYOSDK.getInstance().setTokenData(uToken);

        XMUYOSDK.getInstance().setUid(s_uid);
        
    	SharedPreferencesHelper.getInstance().setUserUId(
    			XMUYOSDK.getInstance().getContext(), s_uid);
        SharedPreferencesHelper.getInstance().setUserChannelId(
        		XMUYOSDK.getInstance().getContext(), c_uid);

        XMUYOSDK.getInstance().setChannelUserId(c_uid);
        XMUYOSDK.getInstance().setAppChannelName(appchannelName);
        // Switch-account replies skip both the secondary login and the new-user check and hand the
        // raw reply to onSwitchAccount with code 35.
        if (switchAccountFalg) {
            XMUYOSDK.getInstance().onSwitchAccount(35, result);
        }  else {
            // 发送login请求
            if (XMUYOSDK.getInstance().getIsMaxtureJfStatus() ) {
                  if (!TextUtils.isEmpty(result)) {
                    try{
                        JSONObject sendJson = new JSONObject();
                        JSONObject jsonObject = new JSONObject(result);
                        final String  sUidJf = jsonObject.getString("s_uid");
                        final String sTokenJf = jsonObject.getString("s_token");
                        sendJson.put("65_token" , sTokenJf);
                        sendJson.put("65_uid" ,sUidJf);
                        // ParamsUtil.loginMap wraps sendJson as channel_result and adds the signed
                        // common fields using getcpxySDKParams.
                        JfLoginSend jfLoginSend = new JfLoginSend(XMUYOSDK.getInstance().getcpxySDKParams().getString("loginUrl"), ParamsUtil.loginMap(sendJson.toString(), XMUYOSDK.getInstance().getcpxySDKParams()));
                        jfLoginSend.execute();
                    }catch (Exception e){
                         e.printStackTrace();
                    }

                }
                return;
            }
            // 检查是否限制新增用户
            SignCheck signCheck = new SignCheck(XMUYOSDK.getInstance().getContext());
            String xmyChannelID = XMUYOSDK.getInstance().getSDKParams().getString("xmyChannelID");
            String ctype = XMUYOSDK.getInstance().getSDKParams().getString("ctype");
            String gameID = XMUYOSDK.getInstance().getSDKParams().getString("GameID");
            String packageName = XMUYOSDK.getInstance().getContext().getPackageName();
            HashMap<String, String> limitNewlyAddmap = new LinkedHashMap<String, String>();
            limitNewlyAddmap.put("id", xmyChannelID);
            limitNewlyAddmap.put("ctype", ctype);
            limitNewlyAddmap.put("gid", gameID);
            limitNewlyAddmap.put("sign", signCheck.getCertificateSHA1Fingerprint());
            limitNewlyAddmap.put("bname", packageName);
            limitNewlyAddmap.put("s_uid", s_uid);
            XmyHttpAsyncUtils limitNewlyAddedAsyncUtils = new XmyHttpAsyncUtils();
            // Login only completes after this request. Code 0 with game_params.pass true reports
            // success with the original reply, while pass false calls limitNewlyAdded with no
            // onLoginResult here. Any other code, missing game_params, parse error or failure
            // reports code 5. For example, {"code":0,"game_params":{}} reads pass as false and
            // takes the limitNewlyAdded path.
            limitNewlyAddedAsyncUtils.XmyHttpAsyncUtils(limitNewlyAddmap, new XmyHttpAsyncUtils.OnRequestResultsListener() {
                @Override
                public void success(String json) {
                    try {
                        JSONObject acJson = new JSONObject(json);
                        int code = acJson.optInt("code", 1);
                        if (code == 0 && acJson.has("game_params")) {
                            Boolean pass = acJson.optJSONObject("game_params").optBoolean("pass");
                            if (!pass) {
                                SOLVIZOUser.getInstance().limitNewlyAdded();
                            } else {
                                XMUYOSDK.getInstance().onLoginResult(4, result );
                            }

                        } else {
                            XMUYOSDK.getInstance().onLoginResult(5, "login fail");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        XMUYOSDK.getInstance().onLoginResult(5, "login fail");
                    }
                }

                @Override
                public void failure() {
                    XMUYOSDK.getInstance().onLoginResult(5, "login fail");
                }
            }, Constants.LimitNewlyAdded);

            limitNewlyAddedAsyncUtils.execute();





        }
    }

    /**
     * 获取登录后的JSONObject
     * 
     * @param result
     * @return 解析失败时为null
     */
    private JSONObject getJSONObject(String result) {
        JSONObject json = null;
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Posts the prepared parameters on a background thread via _65HttpUtils.httpPost. On the main
     * thread it then reports onLoginResult(4) with a non-empty response body, or onLoginResult(5)
     * otherwise.
     */
    @SuppressLint("StaticFieldLeak")
    class JfLoginSend extends AsyncTask<Void, Void, String> {
            private String loingUrl;
            private Map<String, String> loginParams;

            public JfLoginSend(String loginUrl, Map<String, String> loginParams) {
                 this.loingUrl = loginUrl;
                 this.loginParams = loginParams;
            }

        @Override
        protected String doInBackground(Void... params) {
            return  _65HttpUtils.httpPost(this.loingUrl, this.loginParams);
        }
        @Override
        protected void onPostExecute(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The response body is passed on unchanged; no code field inside it is
                        // checked here.
                        XMUYOSDK.getInstance().onLoginResult(4, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    XMUYOSDK.getInstance().onLoginResult(5, "login fail");
                }

        }
    }








}
