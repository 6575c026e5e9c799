/*
 * Shows a real-name form for a Chinese name and ID number. It checks both fields against regular
 * expressions and then sends them through HttpUtil.certification. Both a successful check and the
 * close button run startSendData, which continues the flow that the type string chose and then
 * dismisses the dialog. The displayCode decides whether the dialog can be closed without
 * verifying, and whether the real-name flag is stored in SharedPreferencesHelper.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

import org.json.JSONObject;

public class RealNameIdentity extends BaseDialog implements View.OnClickListener {

    private String TAG = "RealNameIdentity";

    private CustomEditText et_name, et_id;
    private Button btn_submit;
    private Context mContext;

    /**
     * Selects what startSendData does next: "quicklogin", "phonelogin" and "pay" are the values it
     * acts on.
     */
    private String type;
    private String mCuid;
    private String mAccount, password;
    private JSONObject mJSONObject;
    private TextView mBtnclose;
    /**
     * Stays 0 when the short constructor is used, which leaves the close button visible and never
     * writes the real-name flag.
     */
    private int mDisPlayCode;

    /**
     * Leaves mAccount, password and mJSONObject null, so this form suits the "pay" type, which
     * reads none of them.
     */
    public RealNameIdentity(Context context, String cuid, String type) {
        super(context);
        this.mContext = context;
        this.mCuid = cuid;
        this.type = type;
    }

    /**
     * displayCode: 1 hides the close button. 3 stores the real-name flag
     * as 1 whenever the dialog finishes.
     */
    public RealNameIdentity(Context context, JSONObject jsonObject, String cuid, String account, String password, String type, int displayCode) {
        super(context);
        this.mContext = context;
        this.mCuid = cuid;
        this.mAccount = account;
        this.password = password;
        this.type = type;
        this.mJSONObject = jsonObject;
        this.mDisPlayCode = displayCode;
    }

    @Override
    protected void subOnCreate() {
        // Layout and view IDs are looked up by resource name at runtime through ResourceUtil, so
        // each name used here must exist in the packaged resources.
        setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_realname_identity"));
        init();
    }

    private void init() {
        et_name = (CustomEditText) findViewById(ResourceUtil.getId(mContext, "et_name"));
        et_id = (CustomEditText) findViewById(ResourceUtil.getId(mContext, "et_id"));
        mBtnclose = (TextView) findViewById(ResourceUtil.getId(mContext, "btn_close"));
        btn_submit = (Button) findViewById(ResourceUtil.getId(mContext, "btn_submit"));
        if (mDisPlayCode == 1) {
            mBtnclose.setVisibility(View.INVISIBLE);
        }else{
            mBtnclose.setVisibility(View.VISIBLE);
        }
        // Calling toString() on the Html.fromHtml result drops the spans, so only the plain label
        // text reaches the field.
        et_name.setText(Html.fromHtml("<font color=\"FFD52828\" " + "size='25px'>" + "姓名" + "：" + "</font>").toString());
        et_name.setHint("请输入真实姓名");
        et_name.setLineHide();
        et_name.setContentClole("#000000");
        et_name.hideDelete();
        et_name.hideHidstoryImageView();

        et_id.setHint("请输入身份证号码");
        et_id.hidePromptGone();
        et_id.hideHidstoryImageView();
        et_id.setLineHide();
        et_id.setContentClole("#000000");
        et_id.setText("身份证" + "：");
        et_id.hideDelete();
        btn_submit.setOnClickListener(this);
        // The listener is attached only when the button is visible, so with displayCode 1 the
        // dialog offers no close path and the user must pass verification.
        if (mBtnclose.getVisibility() == View.VISIBLE) {
            mBtnclose.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "btn_submit")) {
            String userName = et_name.getContent().trim();
            String userID = et_id.getContent().trim();
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userID)) {
                Log.e("userName", userName);
                // The name must be one or more characters in U+4E00..U+9FA5; a Latin letter, a
                // digit or a middle dot anywhere fails. The name is checked first, so at most one
                // error toast shows.
                if (!userName.matches("(^[\\u4e00-\\u9fa5]+$)")) {
                    ToastUtil.showToast(getContext(), "姓名不合法，请重新输入");
                    return;
                } else if (!userID.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)")) {
                    ToastUtil.showToast(getContext(), "身份证号不合法");
                    return;
                } else {
                    // The result arrives later in onVerifyCallback, and the dialog stays open
                    // until that callback sees code "0".
                    HttpUtil.certification(mContext, mCuid, userName, userID, onVerifyCallback);
                    return;
                }
            } else {
                ToastUtil.showToast(getContext(), "姓名和身份证号不能为空");
                return;
            }
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_close")) {
            if (mDisPlayCode == 3) {
                SharedPreferencesHelper.getInstance().setRealNameNumber(mContext,1);
            }
            // Closing skips verification but still runs startSendData, so the waiting login report
            // or payment goes ahead. startSendData calls dismiss again after this.
            dismiss();
            startSendData();
        }
    }

    /**
     * Only code "0" moves on. Every other code, including a missing one, shows a toast and leaves
     * the dialog open so the user can retry. Codes "-2" and any unknown code produce the same
     * message.
     */
    NetHttpUtil.DataCallback<JSONObject> onVerifyCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String message) {
            ToastUtil.showToast(getContext(), "身份验证失败，" + message);
        }

        @Override
        public void callbackSuccess(JSONObject response) {
            // optString returns "" when "code" is absent, and that falls through to the final else
            // branch.
            String code = response.optString("code");
            String msg = response.optString("msg");
            if (TextUtils.equals("0", code)) {
                startSendData();
            } else if (TextUtils.equals("-1", code)) {
                ToastUtil.showToast(getContext(), "必传参数为空=" + msg);
            } else if (TextUtils.equals("-4", code)) {
                ToastUtil.showToast(getContext(), "用户已经实名，暂不支持修改=" + msg);
            } else if (TextUtils.equals("-2", code)) {
                ToastUtil.showToast(getContext(), "身份证校验失败=" + msg);
            } else if (TextUtils.equals("-3", code)) {
                ToastUtil.showToast(getContext(), "未查到用户信息=" + msg);
            } else {
                ToastUtil.showToast(getContext(), "身份证校验失败=" + msg);
            }

        }
    };

    /**
     * For "quicklogin" this shows SaveAccountDialog and reports the login. For "phonelogin" it
     * only reports the login. "pay" opens the payment that waited for it. Any other type only
     * closes the dialog.
     */
    private void startSendData() {
        if (TextUtils.equals("quicklogin", type)) {
            new SaveAccountDialog(mContext).show();
            EventUtil.loginResult(mContext, "" + mAccount, "" + password, 2, mJSONObject, "1");
        }else if (TextUtils.equals("pay", type)) {
            GameSDK.getInstance().openPay();
        }else if (TextUtils.equals("phonelogin", type)) {
            EventUtil.loginResult(mContext, "" + mAccount, "" + password, 2, mJSONObject, "1");
        }
        if (mDisPlayCode == 3) {
            SharedPreferencesHelper.getInstance().setRealNameNumber(mContext, 1);
        }
        // Dismissal comes last, after any SaveAccountDialog has been shown or payment opened.
        dismiss();
    }
}
