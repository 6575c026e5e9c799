/*
 * A phone-binding form with a two-step flow. The user first requests an SMS code through
 * bind_phone/get_code, then submits the phone number and code to bind_phone/auth, and both
 * requests carry the caller's token. A TextWatcher enables the send button only when the field
 * holds exactly 11 characters. A 60-second timer, started after a successful code request,
 * disables the button each second and shows the seconds left. Results go to OnBindPhoneListener as
 * BIND_CANCEL or BIND_CONFIRM, and cancel is ignored when SdkData.authWindowsFlag is 1.
 */
package com.synotra.game.sdk.view.center;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.task.NewFetchSdkUrlParams;
import com.synotra.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.synotra.game.sdk.util.SdkUrl;
import com.synotra.game.sdk.util.Utils;
import com.synotra.game.sdk.util.data.SdkData;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class BindPhoneView extends FrameLayout implements View.OnClickListener {
    public static final int BIND_CANCEL = 0x01;
    public static final int BIND_CONFIRM = 0x02;

    private Activity mActivity;
    private EditText editPhone;
    private EditText editVerifyCode;
    private Button btnSendVerifyCode;
    private ImageView brCancel;
    private Button btnConfirm;
    private OnBindPhoneListener mBindPhoneListener;
    private JsonObjectCoder mJsonObjectCoder;
    /**
     * The caller's token is stored unchanged and sent with both the code request and the bind
     * request.
     */
    private String mUserToken;
    private TextWatcher phoneWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Only the length is checked here: 11 characters enables sending and anything else
        // disables it. The content is validated by formatPhone when the button is pressed.
        public void afterTextChanged(Editable s) {
            if (editPhone.getText().toString().length() == 11) {
                btnSendVerifyCode.setEnabled(true);
            } else {
                btnSendVerifyCode.setEnabled(false);
            }
        }
    };
    /**
     * This is a field initializer, so the timer exists before the constructor body runs. It starts
     * only when the server accepts a code request.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is truncated to whole seconds, so 45300 ms shows 45 followed by
            // the retry suffix.
            btnSendVerifyCode.setText(millisUntilFinished / 1000 + "秒后重试");
            // The button is disabled again on every tick, so any re-enable from the text watcher
            // during the countdown lasts at most until the next tick.
            btnSendVerifyCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // setText(int) treats the value as a string resource id and restores the original send
            // label.
            btnSendVerifyCode.setText(UtilResources.getStringId("br_send_phone_verify"));
            btnSendVerifyCode.setEnabled(true);
        }
    };

    public BindPhoneView(Activity activity, String userToken, OnBindPhoneListener bindPhoneListener) {
        super(activity);
        this.mActivity = activity;
        this.mBindPhoneListener = bindPhoneListener;
        mUserToken = userToken;
        mJsonObjectCoder = new JsonObjectCoder();
        initViews();
    }

    private void initViews() {
        inflate(mActivity, UtilResources.getLayoutId("qhhy_br_bind_phone"), this);
        editPhone = (EditText) findViewById(UtilResources.getId("edit_account"));
        editVerifyCode = (EditText) findViewById(UtilResources.getId("edit_verifyCode"));
        btnSendVerifyCode = (Button) findViewById(UtilResources.getId("btn_sendVerifyCode"));
        // The button starts disabled because the phone field is empty. The watcher registered next
        // enables it at 11 characters.
        btnSendVerifyCode.setEnabled(false);
        editPhone.addTextChangedListener(phoneWatcher);
        brCancel = (ImageView) findViewById(UtilResources.getId("br_cancel"));
        btnConfirm = (Button) findViewById(UtilResources.getId("btn_confirm"));
        brCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnSendVerifyCode.setOnClickListener(this);
        if (SdkData.authWindowsFlag == 1) {
            brCancel.setVisibility(View.GONE);
        }
    }

    public interface OnBindPhoneListener {
        void bindPhoneClick(int code);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the timer from updating the button after the view has been
        // removed.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        if (v == brCancel) {
            if (SdkData.authWindowsFlag != 1) {
                mBindPhoneListener.bindPhoneClick(BIND_CANCEL);
            }
        } else if (v == btnConfirm) {
            doBindPhone();
        } else if (v == btnSendVerifyCode) {
            getPhoneSms();
        }
    }

    private void doBindPhone() {
        String phone = editPhone.getText().toString();
        String code = editVerifyCode.getText().toString();
        // The checks run in order: network, then phone format, then code format. The first failure
        // stops the chain and no request is sent.
        if (Utils.getInstance().checkNet(mActivity) && Utils.getInstance().formatPhone(mActivity, phone) &&
                Utils.getInstance().formatPhoneCode(mActivity, code)) {
            Map<String, String> params = new HashMap<>();
            params.put("userToken", mUserToken);
            params.put("phone", phone);
            params.put("phoneCode", code);
            Utils.getInstance().showProgress(mActivity, "绑定中");
            // The bind request carries the phone number, the code and the token. The code must
            // match one obtained through getPhoneSms.
            TwitterRestClient.post(SdkUrl.getNewUserUrl("/user/bind_phone/auth"), new NewFetchSdkUrlParams(mActivity).fetchParams(params),
                    new SdkAsyncHttpProgressBarResponseHandler(mActivity) {

                        @Override
                        public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody) {
                            Map<String, Object> map = mJsonObjectCoder.decode(new String(responseBody), null);
                            if (statusCode == HttpURLConnection.HTTP_OK) {
                                int status = Integer.parseInt(map.get("status").toString());
                                // Status 1 reports BIND_CONFIRM to the listener. Other statuses
                                // toast the server's msg and keep the form open.
                                if (status == 1) {
                                    mBindPhoneListener.bindPhoneClick(BIND_CONFIRM);
                                } else {
                                    Utils.getInstance().toast(BindPhoneView.this.mActivity, map.get("msg").toString());
                                }
                            } else {
                                Utils.getInstance().toast(BindPhoneView.this.mActivity, "绑定失败，请重试");
                            }
                        }
                    });
        }
    }

    /**
     * This method requests an SMS code. The network and the phone format are checked before
     * anything is sent.
     */
    private void getPhoneSms() {
        String phone = editPhone.getText().toString();
        if (Utils.getInstance().checkNet(mActivity) && Utils.getInstance().formatPhone(mActivity, phone)) {
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("userToken", mUserToken);
            Utils.getInstance().showProgress(mActivity, "正在获取验证码");
            TwitterRestClient.post(SdkUrl.getNewUserUrl("/user/bind_phone/get_code"), new NewFetchSdkUrlParams(mActivity).fetchParams(params),
                    new SdkAsyncHttpProgressBarResponseHandler(mActivity) {

                        @Override
                        public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody) {
                            Map<String, Object> map = mJsonObjectCoder.decode(new String(responseBody), null);
                            // This handler shows no message for a non-200 response, so the button
                            // simply stays as it was.
                            if (statusCode == HttpURLConnection.HTTP_OK) {
                                int status = Integer.parseInt(map.get("status").toString());
                                if (status == 1) {
                                    // The countdown starts only on status 1, so a failed request
                                    // leaves the button available for an immediate retry.
                                    timer.start();
                                    // The button is disabled at once instead of waiting for the
                                    // timer's first tick to do it.
                                    btnSendVerifyCode.setEnabled(false);
                                } else {
                                    Utils.getInstance().toast(BindPhoneView.this.mActivity, map.get("msg").toString());
                                }
                            }
                        }
                    });
        }
    }
}
