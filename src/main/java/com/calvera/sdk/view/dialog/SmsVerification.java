/*
 * The phone check step of password recovery. It shows the phone number and lets the user request
 * an SMS code, which starts the button's countdown and calls HttpUtil.getVerifyCode. When
 * SecurityCodeView reports complete input, the code goes to HttpUtil.checkSmsCode. A response code
 * of "0" opens ResetPasswrod with the phone number and code and closes this dialog; any other code
 * toasts the server's msg. Back reopens FindPassword.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.SecurityCodeView;
import com.calvera.sdk.view.customwidget.CustomTimerButton;

import org.json.JSONObject;

/**
 * 短信验证对话框
 */
public class SmsVerification extends BaseDialog implements View.OnClickListener, SecurityCodeView.InputCompleteListener {

    private Context mContext;
    private String mPhoneNum;
    private String mTag;

    private TextView account;
    private CustomTimerButton getSmsCode; // 倒计时按钮类
    private SecurityCodeView security_code;
    private View layout_top;
    private TextView back;
    private TextView close;
    private String mSmsCode; // 短信验证码

    public SmsVerification(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The context-only constructor leaves the phone number null, which would then be shown and
     * sent as is.
     */
    public SmsVerification(Context context,String phoneNo,String tag) {
        super(context);
        mContext = context;
        mPhoneNum = phoneNo;
        mTag = tag;
    }

    private void init() {
        account = (TextView) findViewById(ResourceUtil.getId(mContext,"account"));
        account.setText(mPhoneNum); // 显示手机号

        getSmsCode = (CustomTimerButton) findViewById(ResourceUtil.getId(mContext,"get_sms_code"));

        layout_top = (LinearLayout)findViewById(ResourceUtil.getId(mContext,"layout_top"));
        back = (TextView)layout_top.findViewById(ResourceUtil.getId(mContext,"back"));
        close = (TextView)layout_top.findViewById(ResourceUtil.getId(mContext,"close"));

        // INVISIBLE hides the close view but keeps its space in the top bar.
        close.setVisibility(View.INVISIBLE);
        security_code = (SecurityCodeView)findViewById(ResourceUtil.getId(mContext,"security_code"));
        security_code.setInputCompleteListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous step is shown before this dialog is dismissed.
                new FindPassword(mContext).show();
                dismiss();
            }
        });

        getSmsCode.setOnClickListener(this);
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_sms_verification"));
        init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(mContext, "get_sms_code")) {
            // 发送验证码
            getSmsCode.startTimer();
            HttpUtil.getVerifyCode(mContext, mPhoneNum, callBack);
        }
    }

    /**
     * Declared as a field, this callback reads mContext through the outer instance when it runs,
     * so it sees the value set in the constructor.
     */
    NetHttpUtil.DataCallback<JSONObject> callBack = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String errorMsg) {
            ToastUtil.showToast(mContext, "验证码发送失败，" + errorMsg);
        }

        @Override
        public void callbackSuccess(JSONObject jsonObject) {
            // optString returns an empty string for a missing key, so a reply without "code" is
            // treated as failure and shows msg, possibly empty.
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("0")) { // 发送成功
                ToastUtil.showToast(mContext, "验证码发送成功，请注意查收！");
            } else {
                ToastUtil.showToast(mContext,msg);
            }
        }
    };


    @Override
    public void deleteContent(boolean isDelete) {

    }

    @Override
    public void inputComplete(String content) {
        // The code is stored first so the check callback can pass it to the reset dialog.
        mSmsCode = content;
        // Every completed entry sends a new check request.
        HttpUtil.checkSmsCode(mContext,mPhoneNum,content,checkCodeCallBack);
    }

    NetHttpUtil.DataCallback<JSONObject> checkCodeCallBack = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String errorMsg) {
            ToastUtil.showToast(mContext,"失败，原因："+errorMsg);
        }

        @Override
        public void callbackSuccess(JSONObject jsonObject) {
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");

            if (code.equals("0")) { // 验证成功
                // The reset dialog opens before this one closes, carrying the phone number and the
                // verified code.
                new ResetPasswrod(mContext,mPhoneNum,mSmsCode).show();
                dismiss();
            } else {
                ToastUtil.showToast(mContext,msg);
            }
        }
    };
}
