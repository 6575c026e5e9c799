/*
 * Account-and-password login dialog: subOnCreate inflates the layout, and init wires the input
 * fields, their clear icons and the navigation buttons. Pressing login shows a loading dialog,
 * checks the trimmed inputs, classifies the account type and calls HttpUtil.login with
 * onLoginCallback. On code "0" that callback either reports success through EventUtil.loginResult,
 * when the SDK real-info code is 0, or chains to checkCertification. The certification callback
 * then either reports success or opens RealNameIdentity. The click stores the inputs in fields,
 * and the later callbacks read them from there.
 */
package com.calvera.sdk.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.bean.UserBean;
import com.calvera.sdk.db.UserDao;
import com.calvera.sdk.utils.EventUtil;
import com.calvera.sdk.utils.SharedPreferencesHelper;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.customwidget.CustomEditText;
import com.calvera.sdk.view.customwidget.CustomImageButton;

import java.util.regex.Pattern;

import org.json.JSONObject;

/***
 * @Desc 账号密码登录页
 *
 */
public class Login extends BaseDialog implements View.OnClickListener{

    private CustomEditText etAccount;
    private CustomEditText etPwd;
    private CustomImageButton login;
    private Button register;
    private Button findPwd;
    private View layoutTop;
    private TextView back;
    private TextView close;
    private ImageView deleteAccount;
    private ImageView deletePwd;

    private Context mContext;
    private String mAccount;
    private String mPwd;
    private String mUid;
    private int mAgeLevel;
    private JSONObject mJSONObject;//成功登录接受服务器回应的对象
    /**
     * Set on each login press: 1 when the account is exactly 11 digits, 3 for anything else;
     * passed to every EventUtil.loginResult call and to RealNameIdentity.
     */
    private int mAccountFlag;//标识账号信息
    /**
     * Read from GameSDK each time a login response arrives: 0 skips the certification request, and
     * 3 together with a saved real-name number of 1 lets an age-0 account through without identity
     * entry.
     */
    private int mRealInfoCode;
    /**
     * Created anew on every login press; both callbacks dismiss it and expect the press to have
     * created it first.
     */
    private  LoadingDialog mLoadingDialog;

    public Login(Context context) {
        super(context);
        this.mContext=context;
    }

    /**
     * Runs from subOnCreate after setContentView, so every findViewById here resolves against the
     * solvizo_login layout.
     */
    private void init(){
        etAccount=(CustomEditText) findViewById(ResourceUtil.getId(mContext,"et_account"));
        etPwd=(CustomEditText) findViewById(ResourceUtil.getId(mContext,"et_pwd"));
        // delete_text is looked up inside each CustomEditText, so each field gets its own clear
        // icon wired to empty only that field.
        deleteAccount=(ImageView) etAccount.findViewById(ResourceUtil.getId(mContext,"delete_text"));
        deletePwd=(ImageView) etPwd.findViewById(ResourceUtil.getId(mContext,"delete_text"));
        findPwd=(Button) findViewById(ResourceUtil.getId(mContext,"find_pwd"));
        layoutTop=(LinearLayout)findViewById(ResourceUtil.getId(mContext,"layout_top"));
        back=(TextView)layoutTop.findViewById(ResourceUtil.getId(mContext,"back"));
        close=(TextView)findViewById(ResourceUtil.getId(mContext,"close"));
        close.setVisibility(View.INVISIBLE);//隐藏关闭按钮
        etAccount.setIconText("账号：");
        etAccount.setHint("请输入账号");
        etPwd.setHint("请输入密码");
        etPwd.setIconText("密码：");

        register=(Button) findViewById(ResourceUtil.getId(mContext,"register"));

        login=(CustomImageButton) findViewById(ResourceUtil.getId(mContext,"login"));

        // When no idfv is stored yet, the current time in milliseconds is saved as one, so it is
        // fixed from the first time this dialog opens.
        if (SharedPreferencesHelper.getInstance().getIdfv(mContext).isEmpty()) {
            SharedPreferencesHelper.getInstance().setIdfv(mContext,System.currentTimeMillis()+"");
        }
        login.setClickListener(new CustomImageButton.CustomImageListener() {
            @SuppressLint("NewApi")
            @Override
            public void setListener(View v) {
                // The loading dialog is shown before validation, which is why the empty-input
                // branch has to dismiss it again.
                mLoadingDialog = new LoadingDialog(mContext, "登陆中...",
                        ResourceUtil.getDrawableId(mContext, "solvizo_ic_dialog_loading"));
                mLoadingDialog.show();

                // Trimmed values are stored in fields because the callbacks later pass them to
                // EventUtil.loginResult and RealNameIdentity.
                mAccount = etAccount.getContent().trim();
                mPwd = etPwd.getContent().trim();
                if (mAccount.isEmpty() || mPwd.isEmpty()) {
                    mLoadingDialog.dismiss();
                    ToastUtil.showToast(mContext,"账号或密码不能为空！");
                } else {
                    UserDao dao=new UserDao();
                    UserBean bean=dao.query("_USERNAME",mAccount);
                    
                    //判断账号是手机号还是普通账号
                    if (mAccount.length() == 11 && Pattern.compile("[0-9]*").matcher(mAccount).matches()) {
                        mAccountFlag = 1;//表示手机号
                    } else {
                        mAccountFlag = 3;//表示普通账号
                    }

                    // Disabled while the request is pending; both the error and success paths of
                    // onLoginCallback enable it again.
                    login.setEnabled(false);
                    HttpUtil.login(mContext, mAccount, mPwd,"",onLoginCallback);

                }
            }
        });

        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAccount.setContent("");
            }
        });

        deletePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPwd.setContent("");
            }
        });
        
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the method-choice dialog, then closes this one.
                new LoginSelect(mContext).show();
                dismiss();
            }
        });

        register.setOnClickListener(this);
        login.setOnClickListener(this);
        findPwd.setOnClickListener(this);

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Ids are resolved by name at runtime through ResourceUtil, so they are not compile-time
        // constants and an if-chain is used instead of a switch.
        int id=v.getId();
        if (id==ResourceUtil.getId(mContext,"register")){
            new Register(mContext).show();
            dismiss();
        }else if (id==ResourceUtil.getId(mContext,"find_pwd")){
            new FindPassword(mContext).show();
            dismiss();
        }
    }

    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext,"solvizo_login"));
        init();
    }


    /**
     * Handles the HttpUtil.login response: it always clears the loading state first, then branches
     * on the server code.
     */
    NetHttpUtil.DataCallback<JSONObject> onLoginCallback=new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String error) {
            mLoadingDialog.dismiss();
            login.setEnabled(true);
            ToastUtil.showToast(mContext, "登录失败， "+error);
        }

        @Override
        public void callbackSuccess(JSONObject response) {
            mLoadingDialog.dismiss();
            login.setEnabled(true);
            String code =response.optString("code");
            String msg =response.optString("msg");

            // Taken when the response arrives, not at construction, so a real-info code changed in
            // GameSDK meanwhile is honoured.
            mRealInfoCode = GameSDK.getInstance().getRealInfoCode();


            // optString returns an empty string for a missing code, so a response without one
            // falls to the failure branch.
            if (code.equals("0")){//登录成功
                mJSONObject=response;//请求服务器返回的对象，用于后功能的响应
                JSONObject jsonData = response.optJSONObject("data");
                // A fixed default uid is used when the data object carries none.
                mUid = jsonData.optString("uid", "666666");
                // Comparing the string form with "0" is the same as testing mRealInfoCode == 0;
                // only then does login finish without a certification request.
                if (TextUtils.equals("0", String.valueOf(mRealInfoCode))){
                    EventUtil.loginResult(mContext, mAccount, mPwd, mAccountFlag, response, "0");
                    dismiss();
                }else {
                    HttpUtil.checkCertification(mContext,mUid,checkIdCardkCallback);
                }
            }else {
                // Code "-3" gets a fixed minor-protection message; any other non-zero code shows
                // the server's msg.
                if (TextUtils.equals("-3",code)){
                    ToastUtil.showToast(mContext,"未成年人保护时间已到，请明天继续");
                }else {
                    ToastUtil.showToast(mContext,msg);
                }
            }
        }
    };
    /**
     * Handles checkCertification started by onLoginCallback; it relies on mJSONObject and mUid set
     * there.
     */
    private NetHttpUtil.DataCallback<JSONObject> checkIdCardkCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String error) {
            mLoadingDialog.dismiss();
            ToastUtil.showToast(mContext, "查询实名认证失败"+error);
        }

        @Override
        public void callbackSuccess(JSONObject response) {
            String code = response.optString("code");
            String msg = response.optString("msg");
            if (TextUtils.equals("0", code)) {//0成功，否则失败
                JSONObject jsonData = response.optJSONObject("data");
                // age defaults to 18 when absent, so a missing age takes the non-zero branch and
                // login completes.
                int age = jsonData.optInt("age", 18);
                if (age == 0) {
                    dismiss();
                    mLoadingDialog.dismiss();
                    // Example: a saved real-name number of 1 with mRealInfoCode 3 finishes login
                    // directly; any other combination opens RealNameIdentity tagged "phonelogin"
                    // with the stored login response.
                    if (SharedPreferencesHelper.getInstance().getRealNameNumber(mContext) == 1 && mRealInfoCode == 3){
                        EventUtil.loginResult(mContext, mAccount,  mPwd, mAccountFlag, mJSONObject, "0");
                    }else {
                        new RealNameIdentity(mContext, mJSONObject, mUid,  mAccount,  mPwd,
                                "phonelogin", mRealInfoCode).show();
                    }
                } else {
                    // A non-zero age finishes login with the response stored by onLoginCallback,
                    // not with this certification response.
                    dismiss();
                    mLoadingDialog.dismiss();
                    //返回主页面，进入游戏
                    EventUtil.loginResult(mContext, mAccount,  mPwd, mAccountFlag, mJSONObject, "0");
                }
            } else {
                // A non-zero certification code only shows a toast and leaves this dialog open.
                mLoadingDialog.dismiss();
                ToastUtil.showToast(mContext, "查询实名认证失败"+msg);
            }
        }
    };
}
