/*
 * Builds a phone-number registration screen: the user enters a number, asks for an SMS code, then
 * submits number, code and password to register. Clicks go through onClick, where the resend
 * button calls getPhoneSms, the submit button calls autoPhoneCode, and the register text asks the
 * parent ChooseLoginView listener to switch views. A successful code request starts the one shared
 * 60-second CountDownTimer and disables the resend button until the timer's onFinish enables it
 * again. The timer is cancelled when the view leaves its window, and a successful registration
 * hands the decoded reply and the plain password to OnLoginSuccessListener.
 */
package com.synotra.game.sdk.view.user;

import android.app.Activity;
import android.os.CountDownTimer;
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

public class PhoneLoginView extends FrameLayout implements View.OnClickListener {

    private Activity mActivity;
    private JsonObjectCoder mJsonObjectCoder;
    private EditText mEdtLoginPhone, mEdtPhoneVerify;
    private Button mBtnLoginPhoneSubmit, mBtnLoginPhoneVerify;
    private OnLoginSuccessListener mOnLoginSuccessListener;
    private MD5Encode mMd5Encode;
    private EditText mEdtPhonePassword;
    private ChooseLoginView.OnLoginClickListener mOnLoginClickListener;
    private TextView mTxtUserNameRegister;

    /**
     * Runs for 60000 ms with a tick every 1000 ms, and is started only after the server accepts a
     * code request; while it runs, the resend button shows a countdown and cannot be clicked.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns the remaining milliseconds into whole seconds, so 42500 ms
            // left shows 42.
            mBtnLoginPhoneVerify.setText(millisUntilFinished / 1000 + "秒后重试");
            mBtnLoginPhoneVerify.setBackgroundResource(UtilResources.getDrawableId("qhhy_get_code_btn_bg_down"));
        }

        @Override
        public void onFinish() {
            mBtnLoginPhoneVerify.setText("获取验证码");
            mBtnLoginPhoneVerify.setBackgroundResource(UtilResources.getDrawableId("qhhy_get_code_btn_bg_normal"));
            // Undoes the setClickable(false) made in getPhoneSms once the full 60 seconds have
            // passed.
            mBtnLoginPhoneVerify.setClickable(true);
        }
    };

    public PhoneLoginView(Activity activity, OnLoginSuccessListener onLoginSuccessListener, ChooseLoginView.OnLoginClickListener onLoginClickListener) {
        super(activity);
        mActivity = activity;
        mOnLoginClickListener = onLoginClickListener;
        mJsonObjectCoder = new JsonObjectCoder();
        mOnLoginSuccessListener = onLoginSuccessListener;
        mMd5Encode = new MD5Encode();
        initViews();
    }

    /**
     * 根据手机号自动注册
     */
    private void autoPhoneCode() {
        // All three fields are read before validation and kept final, so the response callback can
        // still pass the password as typed.
        final String phone = mEdtLoginPhone.getText().toString();
        final String phoneCode = mEdtPhoneVerify.getText().toString();
        final String password = mEdtPhonePassword.getText().toString();
        // The checks short-circuit in this order, so no request is built or sent once the network
        // check or any format check returns false.
        if (Utils.getInstance().checkNet(mActivity)
                && Utils.getInstance().formatPhone(mActivity, phone)
                && Utils.getInstance().formatPhoneCode(mActivity, phoneCode)
                && Utils.getInstance().formatPhonePassword(mActivity, password)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("phone", phone);
            map.put("phoneCode", phoneCode);
            // encode user password
            map.put("userTemp", mMd5Encode.authEncode(password, "AUTH_KEY_PLACEHOLDER"));
            // String concatenation sends the emulator flag as the text "true" or "false".
            map.put("emulator", Utils.getInstance().isRunningInEmulator(mActivity) + "");
            Utils.getInstance().showProgress(mActivity, "正在注册");
            TwitterRestClient.post(SdkUrl.getNewUserUrl("/register/auth_phone"),
                    new NewFetchSdkUrlParams(mActivity).fetchParams(map),
                    new SdkAsyncHttpProgressBarResponseHandler(mActivity) {

                        @Override
                        public void onSuccess(int statusCode, Map<String, String> header, byte[] response) {
                            // The body is decoded before the status code is checked, and the reply
                            // is expected to carry "status" and "msg" keys.
                            Map<String, Object> responseMap = mJsonObjectCoder.decode(new String(response), null);
                            if (statusCode == 200) {

                                // A server status of 1 means success; any other value shows the
                                // server's msg. Replies with an HTTP code other than 200 cause no
                                // action here.
                                if (Integer.parseInt(responseMap.get("status").toString()) == 1) {
                                    // The listener receives the plain password rather than the
                                    // encoded value that was sent.
                                    mOnLoginSuccessListener.onLoginSuccess(responseMap, password);
                                } else {
                                    Utils.getInstance().toast(mActivity, responseMap.get("msg").toString());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 获取手机验证码
     */
    private void getPhoneSms() {
        final String phone = mEdtLoginPhone.getText().toString();
        if (Utils.getInstance().checkNet(mActivity)
                && Utils.getInstance().formatPhone(mActivity, phone)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("phone", phone);
            map.put("emulator", Utils.getInstance().isRunningInEmulator(mActivity) + "");
            Utils.getInstance().showProgress(mActivity, "正在获取验证码");
            TwitterRestClient.post(SdkUrl.getNewUserUrl("/register/get_phone"),
                    new NewFetchSdkUrlParams(mActivity).fetchParams(map),
                    new SdkAsyncHttpProgressBarResponseHandler(mActivity) {

                        @Override
                        public void onSuccess(int statusCode, Map<String, String> header, byte[] response) {
                            Map<String, Object> responseMap = mJsonObjectCoder.decode(new String(response), null);
                            if (statusCode == 200) {
                                if (Integer.parseInt(responseMap.get("status").toString()) == 1) {
                                    // The timer starts only after the server accepts the request,
                                    // so a rejected number leaves the button free to try again at
                                    // once.
                                    timer.start();
                                    mBtnLoginPhoneVerify.setClickable(false);
                                } else {
                                    Utils.getInstance().toast(mActivity, responseMap.get("msg").toString());
                                }
                            }
                        }
                    });
        }
    }

    public void initViews() {
        // Inflating with this view as the root attaches the layout's children, so the findViewById
        // calls below can find them.
        inflate(mActivity, UtilResources.getLayoutId("qhhy_login_phone_view"), this);
        mEdtLoginPhone = (EditText) findViewById(UtilResources.getId("edt_loginPhone"));
        mEdtPhoneVerify = (EditText) findViewById(UtilResources.getId("edt_loginPhoneVerify"));
        mEdtPhonePassword = (EditText) findViewById(UtilResources.getId("edt_loginPhonePassword"));
        mTxtUserNameRegister = (TextView) findViewById(UtilResources.getId("txt_user_name_register"));
        mTxtUserNameRegister.setOnClickListener(this);

        mBtnLoginPhoneVerify = (Button) findViewById(UtilResources.getId("btn_phoneResendVerify"));
        mBtnLoginPhoneVerify.setOnClickListener(this);
        mBtnLoginPhoneSubmit = (Button) findViewById(UtilResources.getId("btn_loginPhone"));
        mBtnLoginPhoneSubmit.setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops later ticks or onFinish from changing the button after the view has
        // been removed.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by reference against the fields set in initViews.
        if (v == mBtnLoginPhoneVerify) {
            getPhoneSms();
        } else if (v == mBtnLoginPhoneSubmit) {
            autoPhoneCode();
        } else if (v == mTxtUserNameRegister) {
            // Passes 4 to the ChooseLoginView listener, which chooses the view to show for that
            // value.
            mOnLoginClickListener.onLoginClickListener(4);
        }
    }

    public interface OnLoginSuccessListener {
        public void onLoginSuccess(Map<String, Object> responseMap, String password);
    }
}
