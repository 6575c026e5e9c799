/*
 * Lets the user set a new password for the phone number and SMS code passed in from the previous
 * step. A custom field with an eye toggle holds the password, and a text watcher feeds it to a
 * strength widget. Confirm sends HttpUtil.findPassword. On success the dialog returns to Login,
 * and on failure it stays open with the message. The one-argument constructor leaves the phone
 * number and SMS code null.
 */
package com.calvera.sdk.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.customwidget.CustomEditText;
import com.calvera.sdk.view.customwidget.PasswordStrongWidget;

import org.json.JSONObject;

public class ResetPasswrod extends BaseDialog implements View.OnClickListener {
    private TextView back;
    private TextView close;
    private Context mContext;
    private View layoutTop;
    private TextView tvPhoneNum;
    /**
     * Set only by the three-argument constructor, then shown in the header and sent with the reset
     * request.
     */
    private String mPhoneNum;
    private String mSmsCode;

    private Button confirm;

    private CustomEditText etPwd;
    private CheckBox et_eye;
    private PasswordStrongWidget pwdStrong;
    private EditText editText;

    public ResetPasswrod(Context context, String phoneNum, String smsCode) {
        super(context);
        this.mContext = context;
        this.mPhoneNum = phoneNum;
        this.mSmsCode = smsCode;
    }

    public ResetPasswrod(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_reset_password"));
        init();
    }

    private void init() {
        tvPhoneNum = findViewById(ResourceUtil.getId(mContext, "phone_number"));
        tvPhoneNum.setText(mPhoneNum);
        layoutTop = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_top"));
        back = (TextView) layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        close = (TextView) findViewById(ResourceUtil.getId(mContext, "close"));
        close.setVisibility(View.INVISIBLE);

        // In this layout the password field uses the view ID "et_account".
        etPwd = findViewById(ResourceUtil.getId(mContext, "et_account"));
        etPwd.setHint("请输入你的新密码");
        etPwd.hideDelete();
        etPwd.hideIcon();
        etPwd.showEyeCheckBox();
        pwdStrong = findViewById(ResourceUtil.getId(mContext, "pwd_strong"));

        confirm = findViewById(ResourceUtil.getId(mContext, "confirm"));

        // The inner EditText of the custom widget is fetched so a TextWatcher can be attached to
        // it.
        editText = etPwd.findViewById(ResourceUtil.getId(mContext, "et_content"));
        et_eye = etPwd.findViewById(ResourceUtil.getId(mContext, "et_eye"));
        etPwd.setContentToPwd(et_eye.isChecked());
        et_eye.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                etPwd.setContentToPwd(et_eye.isChecked());
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The strength widget updates only from 6 characters up. Deleting from 6
                // characters to 5 leaves the rating computed for the 6-character text.
                if (etPwd.getContent().length() >= 6)
                    pwdStrong.setWidgetColor(etPwd.getContent().trim());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back returns to FindPassword, and the entered password is discarded.
                new FindPassword(mContext).show();
                dismiss();
            }
        });
        confirm.setOnClickListener(this);

    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "confirm")) {
            String password = etPwd.getContent().trim();
            // Only emptiness is checked here, so any non-blank password goes to the server.
            if (password.isEmpty()) {
                ToastUtil.showToast(mContext, "密码不能为空!");
            } else {
                // The phone number fills the second and third arguments, followed by the new
                // password and the SMS code from the constructor.
                HttpUtil.findPassword(mContext, mPhoneNum, mPhoneNum, password, mSmsCode, confirmCallBack);
            }
        }
    }


    NetHttpUtil.DataCallback<JSONObject> confirmCallBack = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String message) {
            ToastUtil.showToast(mContext, "密码修改失败，原因: " + message);
        }

        @Override
        public void callbackSuccess(JSONObject params) {
            String code = params.optString("code");
            String msg = params.optString("msg");
            System.out.println("params = " + params.toString());
            // Only code "0" closes this dialog and opens Login. Other codes show the server's msg
            // and keep the dialog open for another try.
            if ("0".equals(code)) {
                ToastUtil.showToast(mContext,"恭喜你，密码重置成功！");
                new Login(mContext).show();
                dismiss();
            } else {
                ToastUtil.showToast(mContext, msg);
            }

        }
    };
}
