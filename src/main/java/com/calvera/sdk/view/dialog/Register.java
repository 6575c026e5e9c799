/*
 * Creates an account and then logs straight into it. After local checks, the submit handler shows
 * a LoadingDialog and calls HttpUtil.regist. Three chained callbacks then run in order:
 * onRegisterCallback reports registration and logs in with the same credentials, onLoginCallback
 * reads GameSDK's real-info code, and checkIdCardkCallback uses the returned age. Depending on
 * that age, the chain either reports the login or hands over to RealNameIdentity. The loading
 * dialog and the submit button's enabled state are shared across all three callbacks, and each
 * path that ends the chain dismisses the dialog.
 */
package com.calvera.sdk.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.utils.EventUtil;
import com.calvera.sdk.utils.SharedPreferencesHelper;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.customwidget.CustomEditText;
import com.calvera.sdk.view.customwidget.CustomImageButton;

import org.json.JSONObject;

public class Register extends BaseDialog implements View.OnClickListener {

    private TextView back;
    private CheckBox cbPassword;
    private TextView close;
    private ImageView deleteAccount;
    private ImageView deletePwd;

    private CustomEditText etAccount;
    private CustomEditText etPwd;
    private CustomImageButton registerLogin;
    private Context mContext;
    private View layoutTop;
    private LoadingDialog mLoadingDialog;
    /**
     * Captured at submit and reused for the follow-up login, the login reports and
     * RealNameIdentity.
     */
    private String mAccount;
    private String mPwd;
    private String mCuid;
    /**
     * Age from the certification response; 0 sends the user to the real-name flow.
     */
    private int mAgeLevel;
    /**
     * Copied from GameSDK after login, and passed to RealNameIdentity as its displayCode.
     */
    private int mRealInfoCode;
    /**
     * The whole login response, kept so later steps can forward it to EventUtil.loginResult.
     */
    private JSONObject mJSONObject;

    public Register(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_register"));
        init();
    }

    private void init() {
        layoutTop = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_top"));
        back = (TextView) layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        close = (TextView) findViewById(ResourceUtil.getId(mContext, "close"));
        // The close control is hidden, so leaving the dialog goes through back, which reopens
        // Login.
        close.setVisibility(View.INVISIBLE);

        etAccount = (CustomEditText) findViewById(ResourceUtil.getId(mContext, "et_account"));
        etPwd = (CustomEditText) findViewById(ResourceUtil.getId(mContext, "et_pwd"));
        deleteAccount = etAccount.findViewById(ResourceUtil.getId(mContext, "delete_text"));
        deletePwd = etPwd.findViewById(ResourceUtil.getId(mContext, "delete_text"));

        etAccount.setIconText("账号:");
        etAccount.setHint("请输入用户名");
        etPwd.setHint("请输入密码");
        etPwd.setIconText("密码:");
        etPwd.showEyeCheckBox();

        registerLogin = (CustomImageButton) findViewById(ResourceUtil.getId(mContext, "register_login"));
        cbPassword = (CheckBox) etPwd.findViewById(ResourceUtil.getId(mContext, "et_eye"));
        // Applies the eye checkbox's starting state, so masking matches it before the first click.
        etPwd.setContentToPwd(cbPassword.isChecked());
        cbPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                etPwd.setContentToPwd(cbPassword.isChecked());
            }
        });
        registerLogin.setClickListener(new CustomImageButton.CustomImageListener() {

            @SuppressLint("NewApi")
            @Override
            public void setListener(View v) {
                mAccount = etAccount.getContent().trim();
                mPwd = etPwd.getContent().trim();
                int accountLength = mAccount.length();
                int pwdLength = mPwd.length();
                // Both fields must be non-empty and each 6 to 22 characters long, inclusive. A
                // 5-character account is rejected and a 22-character one accepted. Only lengths
                // are tested here.
                if (!mAccount.isEmpty() && !mPwd.isEmpty()) {
                    if (accountLength < 6 || accountLength > 22 || pwdLength < 6 || pwdLength > 22) {
                        ToastUtil.showToast(mContext,"账号或密码支持6-22字母数字下划线组合");
                        return;
                    }
                } else {
                    ToastUtil.showToast(mContext,"账号或者密码不能为空！");
                    return;
                }
                // matches() needs the whole string to be digits, so "123456" is rejected and
                // "abc123" passes.
                if (mAccount.matches("[0-9]*")) {
                    ToastUtil.showToast(mContext,"账号名不能为纯数字");
                    return ;
                }

                // A new LoadingDialog is made for each submit, and the callbacks dismiss whichever
                // one is current.
                mLoadingDialog = new LoadingDialog(mContext, "登陆中...",ResourceUtil.getDrawableId(mContext,"solvizo_ic_dialog_loading"));
                mLoadingDialog.show();
                HttpUtil.regist(mContext, mAccount, mPwd, onRegisterCallback);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Login(mContext).show();
                dismiss();
            }
        });
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                etAccount.setContent("");
            }
        });
        deletePwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                etPwd.setContent("");
            }
        });
        registerLogin.setOnClickListener(this);

    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        v.getId();
    }

    NetHttpUtil.DataCallback<JSONObject> onRegisterCallback = new NetHttpUtil.DataCallback<JSONObject>() {

        @Override
        public void callbackError(String message) {
            registerLogin.setEnabled(true);
            mLoadingDialog.dismiss();
            ToastUtil.showToast(mContext,"注册失败： 原因：" + message);
        }

        @Override
        public void callbackSuccess(JSONObject response) {

            // The button stays disabled while the follow-up login runs, and onLoginCallback
            // enables it again.
            registerLogin.setEnabled(false);
            String code = response.optString("code");
            String msg = response.optString("msg");
            if (code.equals("0")) {
                EventUtil.registerResult(mContext, 0, mAccount);
                // The loading dialog stays up across this second request, and onLoginCallback
                // carries the chain on.
                HttpUtil.login(mContext, mAccount, mPwd, "", onLoginCallback);
            } else {
                registerLogin.setEnabled(true);
                mLoadingDialog.dismiss();
                ToastUtil.showToast(mContext,msg);
            }
        }
    };

    NetHttpUtil.DataCallback<JSONObject> onLoginCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String message) {
            registerLogin.setEnabled(true);
            mLoadingDialog.dismiss();
            ToastUtil.showToast(mContext,"登录失败，原因：" + message);
        }

        @Override
        public void callbackSuccess(JSONObject response) {
            registerLogin.setEnabled(true);
            String code = response.optString("code");
            String msg = response.optString("msg");
            if (code.equals("0")) {
                mJSONObject = response;
                JSONObject jsonObject = response.optJSONObject("data");
                // If "uid" is missing, optString supplies the given default.
                mCuid = jsonObject.optString("uid", "666666");
                mRealInfoCode = GameSDK.getInstance().getRealInfoCode();
                // A real-info code of 0 skips the certification query. The login is reported with
                // this response and the dialog closes.
                if (TextUtils.equals("0", String.valueOf(mRealInfoCode))) {
                    mLoadingDialog.dismiss();
                    EventUtil.loginResult(mContext, mAccount, mPwd, 3, response, "1");
                    dismiss();
                } else {
                    // The loading dialog stays visible until checkIdCardkCallback ends the chain.
                    HttpUtil.checkCertification(mContext, mCuid, checkIdCardkCallback);
                }
            } else {
                registerLogin.setEnabled(true);
                mLoadingDialog.dismiss();
                ToastUtil.showToast(mContext,msg);
            }
        }
    };

    /**
     * Queries the real-name certification result for the user's cuid.
     */
    private NetHttpUtil.DataCallback<JSONObject> checkIdCardkCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String message) {
            registerLogin.setEnabled(true);
            mLoadingDialog.dismiss();
            ToastUtil.showToast(mContext,"查询实名认证失败" + message);
        }

        @Override
        public void callbackSuccess(JSONObject response) {
            String code = response.optString("code");
            String msg = response.optString("msg");
            if (TextUtils.equals("0", code)) {
                JSONObject jsonObject = response.optJSONObject("data");
                // A missing "age" gives 18, which takes the non-zero branch and reports the login
                // directly.
                mAgeLevel = jsonObject.optInt("age", 18);
                if (mAgeLevel == 0) {
                    mLoadingDialog.dismiss();
                    dismiss();
                    // With real-info code 3, RealNameIdentity stores flag 1 when it finishes. A
                    // stored 1 here therefore skips the form and reports the login. Otherwise the
                    // form opens with "phonelogin", and a code of 1 hides its close button.
                    if (SharedPreferencesHelper.getInstance().getRealNameNumber(mContext) == 1 && mRealInfoCode == 3) {
                        EventUtil.loginResult(mContext, mAccount, mPwd, 3, mJSONObject, "1");
                    } else {
                        new RealNameIdentity(mContext, mJSONObject, mCuid, mAccount, mPwd, "phonelogin", mRealInfoCode).show();
                    }
                } else {
                    // No real-name dialog needed
                    mLoadingDialog.dismiss();
                    dismiss();
                    EventUtil.loginResult(mContext, mAccount, mPwd, 3, mJSONObject, "1");
                }
            } else {
                registerLogin.setEnabled(true);
                mLoadingDialog.dismiss();
                ToastUtil.showToast(mContext,"查询实名认证失败" + msg);
            }

        }
    };
}
