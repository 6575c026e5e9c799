/*
 * Builds a user-name registration screen that validates the name, password and repeated password,
 * then posts them to the user-name register endpoint. The submit button runs userNameRegister, and
 * the phone-register text asks the parent ChooseLoginView listener to switch views. On an HTTP 200
 * reply with status 1, the decoded reply and the plain password go to OnLoginSuccessListener. Any
 * other status shows the server's msg, and other HTTP codes cause no action here.
 */
package com.synotra.game.sdk.view.user;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.common.code.impl.MD5Encode;
import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.task.NewFetchSdkUrlParams;
import com.synotra.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.synotra.game.sdk.util.SdkUrl;
import com.synotra.game.sdk.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class UserNameRegisterView extends FrameLayout implements View.OnClickListener {

    private Activity mActivity;
    private JsonObjectCoder mJsonObjectCoder;
    private EditText mEdtRegisterUserName, mEdtRegisterUserPassword, mEdtRegisterUserRePassword;
    private Button mBtnRegisterUserName;
    private OnLoginSuccessListener mOnLoginSuccessListener;
    private MD5Encode mMd5Encode;
    private ChooseLoginView.OnLoginClickListener mOnLoginClickListener;
    private TextView mTxtPhoneRegister;

    public UserNameRegisterView(Activity activity, OnLoginSuccessListener onLoginSuccessListener, ChooseLoginView.OnLoginClickListener onLoginClickListener) {
        super(activity);
        mActivity = activity;
        mOnLoginClickListener = onLoginClickListener;
        mJsonObjectCoder = new JsonObjectCoder();
        mOnLoginSuccessListener = onLoginSuccessListener;
        mMd5Encode = new MD5Encode();
        initViews();
    }

    /**
     * 注册
     */
    private void userNameRegister() {
        // The values are kept final so the response callback can hand the password as typed to the
        // listener.
        final String userName = mEdtRegisterUserName.getText().toString();
        final String password = mEdtRegisterUserPassword.getText().toString();
        final String rePassword = mEdtRegisterUserRePassword.getText().toString();
        // The checks short-circuit in order: network, name format, password format (the same rule
        // used for phone registration), then that both password entries match.
        if (Utils.getInstance().checkNet(mActivity)
                && Utils.getInstance().formatUserName(mActivity, userName)
                && Utils.getInstance().formatPhonePassword(mActivity, password)
                && Utils.getInstance().formatRePassword(mActivity, password, rePassword)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userName", userName);
            // encode user password
            map.put("userTemp", mMd5Encode.authEncode(password, "AUTH_KEY_PLACEHOLDER"));
            map.put("emulator", Utils.getInstance().isRunningInEmulator(mActivity) + "");
            Utils.getInstance().showProgress(mActivity, "正在注册");
            TwitterRestClient.post(SdkUrl.getNewUserUrl("/register/user_name"),
                    new NewFetchSdkUrlParams(mActivity).fetchParams(map),
                    new SdkAsyncHttpProgressBarResponseHandler(mActivity) {

                        @Override
                        public void onSuccess(int statusCode, Map<String, String> header, byte[] response) {
                            // The reply is decoded before the HTTP code is checked and is expected
                            // to carry "status" and "msg" keys.
                            Map<String, Object> responseMap = mJsonObjectCoder.decode(new String(response), null);
                            if (statusCode == 200) {
                                if (Integer.parseInt(responseMap.get("status").toString()) == 1) {
                                    // The listener receives the plain password, not the encoded
                                    // value that was sent.
                                    mOnLoginSuccessListener.onLoginSuccess(responseMap, password);
                                } else {
                                    Utils.getInstance().toast(mActivity, responseMap.get("msg").toString());
                                }
                            }
                        }
                    });
        }
    }

    public void initViews() {
        // Inflating with this view as the root attaches the layout's children, so the lookups
        // below can find them.
        inflate(mActivity, UtilResources.getLayoutId("qhhy_user_name_register_view"), this);
        mEdtRegisterUserName = (EditText) findViewById(UtilResources.getId("edt_registerUserName"));
        mEdtRegisterUserPassword = (EditText) findViewById(UtilResources.getId("edt_registerUserPassword"));
        mEdtRegisterUserRePassword = (EditText) findViewById(UtilResources.getId("edt_registerUserRePassword"));
        mTxtPhoneRegister = (TextView) findViewById(UtilResources.getId("txt_phone_register"));
        mTxtPhoneRegister.setOnClickListener(this);
        mBtnRegisterUserName = (Button) findViewById(UtilResources.getId("btn_registerUserName"));
        mBtnRegisterUserName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnRegisterUserName) {
            userNameRegister();
        } else if (v == mTxtPhoneRegister) {
            // Passes 2 to the ChooseLoginView listener, which chooses the view to show for that
            // value.
            mOnLoginClickListener.onLoginClickListener(2);
        }
    }

    public interface OnLoginSuccessListener {
        public void onLoginSuccess(Map<String, Object> responseMap, String password);
    }
}
