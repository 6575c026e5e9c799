/*
 * Entry dialog offering quick registration, phone registration, existing-account login and links
 * to the two agreement texts. The first three options require the agreement checkbox; if it is
 * unchecked, GuideUserAgreeDialog opens, and its callback ticks the box. Quick registration
 * generates a random password, reads a device number and the idfv, and requests an account. On
 * code "0" it records the registration, logs in with the new credentials through onLoginCallback,
 * builds a SaveAccountView and dismisses. onLoginCallback and checkIdCardkCallback follow the same
 * real-name branching as Login, but pass account flag 2, result "1" and the tag "quicklogin", and
 * show SaveAccountDialog on success.
 */
package com.calvera.sdk.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.sdk.ConstantValue;
import com.calvera.sdk.GameSDK;
import com.calvera.sdk.bean.UserBean;
import com.calvera.sdk.db.UserDao;
import com.calvera.sdk.utils.EventUtil;
import com.calvera.sdk.utils.SDKTools;
import com.calvera.sdk.utils.SharedPreferencesHelper;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.BaseDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * @Desc 快速 注册页面  有选择性注册
 *
 */
public class LoginSelect extends BaseDialog implements View.OnClickListener{

    /**
     * Simple class name, used as the log tag in onLoginCallback.
     */
    private final String TAG = getClass().getSimpleName();
    private LoadingDialog mLoadingDialog;

    private Button quickRegister;
    private View layoutTop;
    private ImageView phoneRegister;
    private Button existAccount;
    private TextView back;

    private ProgressBar mProgressBar;
    private Context mContext;

    //账号密码参数
    private String mPassword;
    private String mAccount;
    private String mUid;
    private int mAgeLevel;
    private JSONObject mJSONObject;//成功登录接收服务器回应的对象
    private TextView close;
    private GuideUserAgreeDialog mGuideUserAgreeDialog;
    private int mRealInfoCode;//实名认证标识
    private RelativeLayout mRelative_layout;
    private CheckBox mImgAgreeBtn;
    private TextView mUserAgreement;
    private TextView mUserImplic;

    //快速注册上次点击时间
    private static long lastClickTime=0;

    public LoginSelect(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Runs from subOnCreate after setContentView, so the views below come from solvizo_login_select.
     */
    private void init() {
        // One guide dialog per LoginSelect, reused by each of the three gated buttons.
        mGuideUserAgreeDialog = new GuideUserAgreeDialog(mContext,250,130);
        quickRegister = (Button) findViewById(ResourceUtil.getId(mContext, "quick_register"));
        phoneRegister = (ImageView) findViewById(ResourceUtil.getId(mContext, "phone_register"));
        existAccount = (Button) findViewById(ResourceUtil.getId(mContext, "exist_account"));
        layoutTop = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_top"));
        back = (TextView) layoutTop.findViewById(ResourceUtil.getId(mContext, "back"));
        mProgressBar = (ProgressBar) findViewById(ResourceUtil.getId(mContext,"prograss_bar"));

        mRelative_layout = (RelativeLayout)findViewById(ResourceUtil.getId(mContext,"relative_layout"));//协议

        mImgAgreeBtn = (CheckBox) findViewById(ResourceUtil.getId(mContext,"agree_btn"));
        mUserAgreement = (TextView) findViewById(ResourceUtil.getId(mContext,"tv_user_agreement"));
        // Html.fromHtml applies the font tag, so the agreement name appears in red inside the
        // sentence.
        mUserAgreement.setText(Html.fromHtml("我已阅读并同意游戏<font color=\"#ff0000\">用户协议</font>和"));
        mUserImplic = (TextView) findViewById(ResourceUtil.getId(mContext,"tv_user_implic"));


        UserDao dao = new UserDao();
        // Looks up a user saved with last-login flag "1"; back opens QuickLogin, so it is shown
        // only when such a user exists.
        UserBean bean = dao.query("_LAST_LOGIN_FLAG", "1");
        if (bean == null){
            back.setVisibility(View.INVISIBLE);
        }else {
            back.setVisibility(View.VISIBLE);
        }

        close = (TextView) findViewById(ResourceUtil.getId(mContext,"close"));
        // The close button starts hidden; its listener below still reports an event and dismisses
        // if it is made visible.
        close.setVisibility(View.INVISIBLE);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtil.baseEven(mContext, ConstantValue.Even.closeeven_regist_meum_three_icon,null);
                dismiss();
            }
        });

        quickRegister.setOnClickListener(this);
        phoneRegister.setOnClickListener(this);
        existAccount.setOnClickListener(this);

        mImgAgreeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        mImgAgreeBtn.setOnClickListener(this);

        mUserAgreement.setOnClickListener(this);
        mUserImplic.setOnClickListener(this);
        back.setOnClickListener(this);

        // Once the user agrees in the guide dialog, the checkbox is ticked, so the next tap on a
        // gated button goes ahead.
        mGuideUserAgreeDialog.setAgreeChioceStatusCallback(new GuideUserAgreeDialog.AgreeChioceStatusCallback() {
            @Override
            public void agreeChioceStatus() {
                mImgAgreeBtn.setChecked(true);
            }
        });

    }


    @Override
    protected void subOnCreate() {
        setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_login_select"));
        init();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==ResourceUtil.getId(mContext,"quick_register")){
            if(mImgAgreeBtn.isChecked()) {


                // The loading dialog is created here and dismissed when getAccount responds,
                // whether the request succeeds or fails.
                mLoadingDialog = new LoadingDialog(mContext, "注册中...",
                        ResourceUtil.getDrawableId(mContext, "solvizo_ic_dialog_loading"));
                mLoadingDialog.show();
                mProgressBar.setVisibility(View.INVISIBLE);
                // Blocks repeat taps until the account request returns; both onGetAccountCallBack
                // paths enable it again.
                quickRegister.setEnabled(false);
                long time = System.currentTimeMillis();
                // Kept in a field because the follow-up login, SaveAccountView and loginResult all
                // need the same generated password.
                mPassword = SDKTools.randomPassword(4);   //生成随机密码
                SharedPreferences preferences = mContext.getSharedPreferences("deviceno", mContext.MODE_PRIVATE);
                // Falls back to an empty string when no device number has been saved under
                // deviceno_flag.
                String deviceNo = preferences.getString("deviceno_flag", "");
                Log.e("idfaaaa", deviceNo + "==");

                // Same idfv seeding as Login: the current time in milliseconds is stored only when
                // none exists yet.
                if (SharedPreferencesHelper.getInstance().getIdfv(mContext).isEmpty()) {
                    SharedPreferencesHelper.getInstance().setIdfv(mContext, System.currentTimeMillis() + "");
                }
                String idfvString = SharedPreferencesHelper.getInstance().getIdfv(mContext);
                // The button-click event is sent before the account request, so it is recorded
                // even if registration fails.
                HttpUtil.getQuickRegisterButtonClickEvent(mContext, null);
                HttpUtil.getAccount(mContext, mPassword, deviceNo, idfvString, onGetAccountCallBack);
                lastClickTime = time;
            }else {
                mGuideUserAgreeDialog.show();
            }
        }else if (id==ResourceUtil.getId(mContext,"phone_register")){
            if(mImgAgreeBtn.isChecked()) {
                HttpUtil.baseEven(mContext, ConstantValue.Even.even_phone_regist_1step, null);
                PhoneRegister phoneRegister = new PhoneRegister(mContext);
                if (!phoneRegister.isShowing()) {
                    phoneRegister.show();
                }
                dismiss();
            }else {
                mGuideUserAgreeDialog.show();
            }
        }else if (id==ResourceUtil.getId(mContext,"exist_account")){
            if(mImgAgreeBtn.isChecked()) {
                new Login(mContext).show();
                dismiss();
            }else {
                mGuideUserAgreeDialog.show();
            }
        }else if (id==ResourceUtil.getId(mContext,"back")){
            // Reached only when back is visible, which init allows only if a last-login user is
            // stored.
            new QuickLogin(mContext).show();
            dismiss();
        }else if (id==ResourceUtil.getId(mContext,"agree_btn")){
            mImgAgreeBtn.setChecked(mImgAgreeBtn.isChecked());
        }else if (id==ResourceUtil.getId(mContext,"tv_user_agreement")) {
            // The boolean picks which text AgreementDialog shows: true for the user agreement,
            // false for tv_user_implic.
            AgreementDialog dialog = new AgreementDialog(mContext,true);
            dialog.show();
        }else if (id==ResourceUtil.getId(mContext,"tv_user_implic")) {
            AgreementDialog dialog = new AgreementDialog(mContext,false);
            dialog.show();
        }
    }



    //*******************************************申请账号解析*************************************


    /***
     * 申请账号网络请求回调
     */
    NetHttpUtil.DataCallback<JSONObject> onGetAccountCallBack = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String error) {
            mLoadingDialog.dismiss();
            mProgressBar.setVisibility(View.INVISIBLE);
            quickRegister.setEnabled(true);
            HttpUtil.sendQuickQuestMessage(mContext,error,null);
            ToastUtil.showToast(mContext, "失败， "+error);
        }
        @Override
        public void callbackSuccess(JSONObject response) {//成功调用服务器账号系统
            mLoadingDialog.dismiss();
            mProgressBar.setVisibility(View.INVISIBLE);
            quickRegister.setEnabled(true);

            // A null response is only reported to the server; the user sees no toast.
            if (response == null) {
                HttpUtil.sendQuickQuestMessage(mContext,"快速注册时返回信息为空",null);
            }else {
                String code = response.optString("code");
                String msg = response.optString("msg");
                // The username is read before checking the code; on success it becomes mAccount,
                // which every later callback uses.
                mAccount = response.optString("username").trim();
                if (code.equals("0")) {//注册成功，登录并展示账号密码
                    EventUtil.registerResult(mContext, 2, mAccount);
                        Map<String, String> map = new HashMap<>();
                        map.put("mUserName", mAccount);
                        map.put("mPassword", mPassword);
                        // Logs in straight away with the generated credentials; the + "" turns
                        // both values into strings for the call.
                        HttpUtil.login(mContext, mAccount + "", mPassword + "", "", onLoginCallback);
                        new SaveAccountView(mContext, map);
                        // This dialog closes before the login answer arrives; the callbacks still
                        // run on this instance and use its fields.
                        dismiss();
                } else {
                    // For a non-zero code, the whole response is reported to the server, and the
                    // user sees only msg.
                    HttpUtil.sendQuickQuestMessage(mContext,"code不为空==="+response.toString(),null);
                    ToastUtil.showToast(mContext, msg);
                }
            }
        }
    };


    //*******************************************登录账号解析*************************************

    NetHttpUtil.DataCallback<JSONObject> onLoginCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String error) {
            ToastUtil.showToast(mContext, "登录失败， "+error);
        }
        @Override
        public void callbackSuccess(JSONObject response) {
            String code = response.optString("code");
            String msg = response.optString("msg");

            mRealInfoCode = GameSDK.getInstance().getRealInfoCode();
            Log.e(TAG, mRealInfoCode+"=");

            if (TextUtils.equals("0", code)) {
                mJSONObject = response;
                JSONObject jsonData = response.optJSONObject("data");
                mUid = jsonData.optString("uid", "666666");
                // Real-info code 0 finishes at once: SaveAccountDialog, then loginResult with flag
                // 2 and result "1".
                if (TextUtils.equals("0", String.valueOf(mRealInfoCode))){
                    mLoadingDialog.dismiss();
                    new SaveAccountDialog(mContext).show();
                    EventUtil.loginResult(mContext, mAccount + "", mPassword + "", 2, response, "1");
                }else {//实名认证查询
                    // Any other real-info code triggers a certification check;
                    // checkIdCardkCallback decides how to finish.
                    HttpUtil.checkCertification(mContext,mUid,checkIdCardkCallback);
                }
            } else {
                ToastUtil.showToast(mContext, msg);
            }
        }
    };

    /**
     * Same age-based branching as Login's certification callback, but it finishes with
     * SaveAccountDialog and the quick-login arguments.
     */
    private NetHttpUtil.DataCallback<JSONObject> checkIdCardkCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String error) {
            mLoadingDialog.dismiss();
            ToastUtil.showToast(mContext, "查询实名认证失败" + error);
        }

        @Override
        public void callbackSuccess(JSONObject response) {
            String code = response.optString("code");
            String msg = response.optString("msg");
            if (TextUtils.equals("0", code)) {//0成功，否则失败
                JSONObject jsonData = response.optJSONObject("data");
                // A missing age defaults to 18, so it counts as non-zero and completes login.
                int age = jsonData.optInt("age", 18);
                if (age == 0) {
                    // Example: a saved real-name number of 1 with mRealInfoCode 3 skips identity
                    // entry; otherwise RealNameIdentity opens tagged "quicklogin" with the
                    // generated password.
                    if (SharedPreferencesHelper.getInstance().getRealNameNumber(mContext) == 1 && mRealInfoCode == 3){
                        mLoadingDialog.dismiss();
                        new SaveAccountDialog(mContext).show();
                        //返回主页面，进入游戏
                        EventUtil.loginResult(mContext, mAccount + "", mPassword + "", 2, mJSONObject, "1");
                    }else {
                        new RealNameIdentity(mContext, mJSONObject, mUid,  mAccount,  mPassword,
                                "quicklogin", mRealInfoCode).show();
                    }
                } else {
                    // A non-zero age finishes login with the login response stored in mJSONObject.
                    mLoadingDialog.dismiss();
                    new SaveAccountDialog(mContext).show();
                    //返回主页面，进入游戏
                    EventUtil.loginResult(mContext, mAccount + "", mPassword + "", 2, mJSONObject, "1");
                }
            } else {
                // A non-zero certification code ends with a toast that includes the server msg.
                mLoadingDialog.dismiss();
                ToastUtil.showToast(mContext, "查询实名认证失败" + msg);
            }
        }
    };


}
