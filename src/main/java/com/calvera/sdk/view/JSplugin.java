/*
 * Bridges a web page's script to the SDK: an instance is registered with a WebView, and each
 * @JavascriptInterface method is called from page script on a WebView background thread, not the
 * UI thread. Work that touches views, dialogs or the activity is therefore moved to the UI thread
 * with runOnUiThread, or to the thread that built the object through handler. The constructor used
 * decides which fields are set, and methods that use a null field cannot run. Results go to the
 * GameSDK and UserModel singletons, the local UserDao store, the bottom tab bar views, or to
 * reloadHandler as FYToolBarWebView message codes. xy_orderid and mPhoneNumber are static, so
 * every instance shares them.
 */
package com.calvera.sdk.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.SdkCode;
import com.calvera.sdk.bean.MessageHint;
import com.calvera.sdk.bean.PayResult;
import com.calvera.sdk.bean.UserBean;
import com.calvera.sdk.db.UserDao;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.utils.ImageSelector;
import com.calvera.sdk.utils.SharedPreferencesHelper;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.dialog.PayDialog;
import com.calvera.sdk.view.floatutils.FloatPresentImpl;
import com.calvera.sdk.view.web.FYToolBarWebView;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class JSplugin {
    /**
     * Last order id sent by the page, read through getXy_orderid; it is stored even when empty or
     * null.
     */
    private static String xy_orderid;
    private final String TAG = getClass().getSimpleName();
    // 登录成功后保存用户信息
    NetHttpUtil.DataCallback<JSONObject> onLoginCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String error) {
        }

        // Only a response whose "code" string is exactly "0" is saved, as the whole JSON text with
        // "1"; a missing code gives "" from optString and is ignored, as are errors.
        @Override
        public void callbackSuccess(JSONObject response) {
            if (response.optString("code").equals("0")) {
                UserModel.getInstance().setUserModel(response.toString(), "1");
            }
        }
    };
    /**
     * Receives FYToolBarWebView message codes; it is null for the first two constructors, so
     * smallAccountRegister and reLoad then send nothing.
     */
    private Handler reloadHandler;
    private Activity mActivity;
    /**
     * A Handler made with no looper argument binds to the looper of the thread that calls the
     * constructor, so posted work runs there; it is null for the no-arg and PayDialog
     * constructors.
     */
    private Handler handler;
    /**
     * Set only by the PayDialog constructor and used only by jsPayClose.
     */
    private PayDialog payDialog;

    /**
     * Leaves every field null, so only methods that never touch them, such as sendOrderIdTOAndroid
     * and refreshPursecoin, can run.
     */
    public JSplugin() {

    }

    public JSplugin(Activity activity) {
        this.mActivity = activity;
        handler = new Handler();
    }

    public JSplugin(Activity activity, Handler handler) {
        this.mActivity = activity;
        this.reloadHandler = handler;
        this.handler = new Handler();
    }

    /**
     * Has no activity, so it suits only methods that use payDialog or reloadHandler, such as
     * jsPayClose and reLoad.
     */
    public JSplugin(PayDialog payDialog, Handler loadHandler) {
        this.payDialog = payDialog;
        this.reloadHandler = loadHandler;
    }

    @JavascriptInterface
    public void sendOrderIdTOAndroid(String orderID) {
        // The id is stored before the empty check, so an empty or null id still replaces the
        // previous one, but only a non-empty id reaches onPayResult.
        setXy_orderid(orderID);
        if (!TextUtils.isEmpty(orderID)) {
            GameSDK.getInstance().onPayResult(orderID);
        }
    }

    @JavascriptInterface
    public void sendfuxingPayPamarms(String params) {
        // Any exception thrown by onPayResult is caught and dropped, so it never returns to the
        // page script.
        try {
            if (!TextUtils.isEmpty(params)) {
                GameSDK.getInstance().onPayResult(params);
            }
        } catch (Exception e) {

        }
    }


    //Change account
    @JavascriptInterface
    public void jsSwitchAccount() {
        // An AlertDialog must be built and shown on the UI thread, and this call arrives on a
        // WebView thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("切换账号");
                builder.setCancelable(false);

                // Click the OK button to do
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On confirm, the stored child user id is set to "", the float
                                // view is destroyed, the game is told of the switch, and only then
                                // is the activity finished.
                                SharedPreferencesHelper.getInstance().setChailUserId(mActivity, "");
                                FloatPresentImpl.getInstance().destoryFloat(mActivity);
                                GameSDK.getInstance().onSwitchAccountCallback();
                                mActivity.finish();
                            }
                        });

                // Click the off button to do
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }


    //Hides the float menu and closes the web page
    @JavascriptInterface
    public void jsCloseWeb() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSDK.getInstance().hideFloatMenu();
            }
        });

        // finish is requested at once from the calling thread, without waiting for the posted
        // hideFloatMenu to run.
        mActivity.finish();
    }

    //Cell phone interface
    @JavascriptInterface
    public void getPhoneNum(final String phoneNum) {
        // The trimmed number goes into a static field; when CALL_PHONE is not granted, the method
        // only requests it with request code 1 and does not dial.
        mPhoneNumber = phoneNum.trim();
        int checkCallPhonePermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            CallPhone(mPhoneNumber);
        }
    }

    private void CallPhone(String phoneNum) {
        //intent jump
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        mActivity.startActivity(intent);
    }

    public static String mPhoneNumber;

    //QQ client
    @JavascriptInterface
    @SuppressLint("NewApi")
    public void getOpenQQ(String qq) {
        try {
            // The trimmed qq value is appended as the last query parameter of a fixed URL, which
            // is opened as a VIEW intent.
            String url = "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=" + qq.trim();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);

            // resolveActivity returns null when no installed activity handles this URL, which
            // leads to the toast branch.
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) { // If an app can open the link
                ComponentName componentName = intent.resolveActivity(mActivity.getPackageManager());
                Log.e("componentName", "componentName = " + componentName.getClassName());
                componentName.getClassName();
                // When the stock browser activity resolves the URL, it is launched directly; any
                // other resolved activity leads to a chooser titled with the given prompt.
                if ("com.android.browser.BrowserActivity".equals(componentName.getClassName())) {
                    mActivity.startActivity(intent);
                } else {
                    mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }
            } else {// No browser installed
                Toast.makeText(mActivity.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Any failure while building or launching the intent, such as a null qq, ends here and
            // shows a toast.
            ex.printStackTrace();
            ToastUtil.showToast(mActivity, "请检查是否安装了QQ");
        }

    }

    public boolean hasPreferredApplication(Context context, Intent intent) {

        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Returns true only when resolution names a specific app rather than the system's own
        // package.
        if ("android".equals(resolveInfo.activityInfo.packageName)) {
            // If there are more applications that can handle Intent, the system will prompt you to select an application, so return false.
            return false;
        }
        return true;
    }


    //微信支付
    @JavascriptInterface
    public void weichatPay(String orderInfo) {
    }


    //支付宝支付
    @JavascriptInterface
    public void alipay(String orderInfo) {
    }

    @JavascriptInterface
    public void pay(String payParmars) {

    }
    //充值成功关闭充值界面
    @JavascriptInterface
    public void rechargeEndFinshActivity() {
        // goBackStoreCallBack calls this too, so both page calls just finish the hosting activity.
        mActivity.finish();
    }

    @JavascriptInterface
    public void goBackStoreCallBack() {
        rechargeEndFinshActivity();
    }

    @JavascriptInterface
    public void refreshPursecoin(String pursecoins) {
        // The value is stored as given, with no empty check, unlike js65RechargeSuccess.
        UserModel.getInstance().setPursecoin(pursecoins);
    }

    @JavascriptInterface
    public void payMoneyCallback(String mProductPrice) {
        PayResult payResult = new PayResult();
        // Only the exact string "1" counts as success, and that same "1" is then passed to
        // onPayResult; any other value, "0" or "" included, takes the failure branch, which
        // reports nothing to GameSDK.
        if (mProductPrice.equals("1")) {
            Log.e("xy", "支付成功" + mProductPrice);
            payResult.setResultCode(SdkCode.CODE_PAY_SUCCESS);
            payResult.setExtension("pay success !");
            GameSDK.getInstance().onPayResult(mProductPrice);
        } else {
            Log.e("xy", "支付失败" + mProductPrice);
            payResult.setResultCode(SdkCode.CODE_PAY_FAIL);
            payResult.setExtension("pay fail !");
        }
    }

    @JavascriptInterface
    public void js65RechargeSuccess(final String puerseCoinCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Empty values are skipped, so a blank callback leaves the stored pursecoin
                // unchanged.
                if (!TextUtils.isEmpty(puerseCoinCallback)) {
                    UserModel.getInstance().setPursecoin(puerseCoinCallback);
                }
            }
        });

    }

    @JavascriptInterface
    public void gameRecharge(final String msg) {
        // The toast and finish run on the handler's thread, in that order, so the message is
        // queued before the activity closes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mActivity, msg);
                mActivity.finish();
            }
        });
    }

    // 复制礼包兑换码
    @JavascriptInterface
    @SuppressLint("NewApi")
    public void jsCopyGiftCode(String btnCopyValue) {
        // From API 11 the android.content ClipboardManager is used, and below it the older
        // android.text one; both branches show a failure toast for an empty value and leave the
        // clipboard unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (TextUtils.isEmpty(btnCopyValue)) {
                ToastUtil.showToast(mActivity, "复制失败,请手动输入");
            } else {
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                clipboard.setText(btnCopyValue);
                ToastUtil.showToast(mActivity, "复制成功");
            }
        } else {
            if (TextUtils.isEmpty(btnCopyValue)) {
                ToastUtil.showToast(mActivity, "复制失败,请手动输入");
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                clipboard.setText(btnCopyValue);
                ToastUtil.showToast(mActivity, "复制成功");
            }
        }
    }

    // 复制验证码
    @JavascriptInterface
    @SuppressLint("NewApi")
    public void jsCopyVerificationCallBack(String copyVerificationValue) {
        // Same branching as jsCopyGiftCode, applied to the verification code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (TextUtils.isEmpty(copyVerificationValue)) {
                ToastUtil.showToast(mActivity, "复制失败,请手动输入");
            } else {
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                clipboard.setText(copyVerificationValue);
                ToastUtil.showToast(mActivity, "复制成功");
            }
        } else {
            if (TextUtils.isEmpty(copyVerificationValue)) {
                ToastUtil.showToast(mActivity, "复制失败,请手动输入");
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                clipboard.setText(copyVerificationValue);
                ToastUtil.showToast(mActivity, "复制成功");
            }

        }
    }

    //通知更新小红点
    @JavascriptInterface
    public void unreadMessage() {
        // Sends a broadcast with this action string and no extras; any receiver registered for
        // that action receives it.
        Intent intent = new Intent("ACTION_CHANGE_REDPOINT_RECEIVER");
        mActivity.sendBroadcast(intent);
    }

    //向安卓传送小账号注册信息
    @JavascriptInterface
    public void smallAccountRegister(final String registerInfo) {
        Log.e(TAG, "smallAccountRegister=" + registerInfo);
        // Message.obtain takes a message from the global pool; what carries the register code and
        // obj the raw string, and the message is dropped when reloadHandler is null.
        final Message message = Message.obtain();
        message.what = FYToolBarWebView.MSGWHAT_REGISTER_WEB;
        message.obj = registerInfo;
        if (reloadHandler != null)
            reloadHandler.sendMessage(message);
    }

    //通知安卓切换到小号
    @JavascriptInterface
    public void switchSmallAccountLogin(String displayName, String childUserId) {
        Log.e(TAG, "switchSmallAccountLogin displayName=" + displayName);
        Log.e(TAG, "switchSmallAccountLogin childUserId=" + childUserId);
        // The child id is saved first, on the calling thread, and the hide, the switch callback
        // and finish then run in order on the UI thread; jsSwitchAccount instead clears this id to
        // "".
        SharedPreferencesHelper.getInstance().setChailUserId(mActivity, childUserId);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSDK.getInstance().hideFloatMenu();
                GameSDK.getInstance().onSwitchAccountCallback();
                mActivity.finish();
            }
        });

    }

    @JavascriptInterface
    public void reLoad() {
        Log.d("loadHandler", reloadHandler + "");
        // Asks the owner of reloadHandler to reload the page by sending the reload code with no
        // payload.
        if (reloadHandler != null)
            reloadHandler.sendMessage(reloadHandler.obtainMessage(FYToolBarWebView.MSGWHAT_RELOAD_WEB));

    }


    public static String sMoney;

    public static String getXy_orderid() {
        return xy_orderid;
    }

    /**
     * Although this is an instance method, it writes the static field, so the value is shared by
     * every instance and survives this one.
     */
    private void setXy_orderid(String orderid) {
        this.xy_orderid = orderid;
    }


    @JavascriptInterface
    public void jsChangePassWordEvent(String registerInfo) {
    }

    // 替换本地保存的账号并重新登录
    @JavascriptInterface
    @SuppressLint("NewApi")
    public void updateUser(String oldAccount, String account, String password, String extra1, String extra2, String extra3) {
        // The old account row is deleted, and the new one is added with 3 as the third UserBean
        // argument and the password untrimmed. In-memory user data is then cleared before a login
        // with trimmed credentials, whose success is saved through onLoginCallback; extra1 to
        // extra3 are ignored.
        UserDao userDao = new UserDao();
        userDao.delete(oldAccount);
        userDao.addToDb(new UserBean(account, password, 3));
        UserModel.getInstance().clearUser();
        HttpUtil.login(mActivity, account.trim(), password.trim(), "", onLoginCallback);
    }

    // 手机和身份证都绑定后，底部绑定按钮换成更多按钮

    @JavascriptInterface
    @SuppressLint("NewApi")
    public void jsBindPhone(String phoneInfo) {
        // A non-empty value sets the phone flag, but an empty value never clears it.
        if (!phoneInfo.isEmpty()) {
            UserModel.getInstance().setPhoneBind(1);
        }
        // The tab icon changes only when both flags are non-zero, so whichever of jsBindPhone and
        // jsBindIdCard arrives second triggers the swap.
        if (UserModel.getInstance().getIdcardBind() != 0 && UserModel.getInstance().getPhoneBind() != 0) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The bottom tab group is found by resource name, and its first child, assumed
                    // to be a BottomItem, gets a top drawable from a selector built from the
                    // normal and checked "more" images.
                    RadioGroup radioGroup = (RadioGroup) mActivity.findViewById(ResourceUtil.getId(mActivity, "rg_base_bottom"));
                    BottomItem bottomItem = (BottomItem) radioGroup.getChildAt(0);//设置更多背景图
                    Drawable normal = mActivity.getResources().getDrawable(ResourceUtil.getDrawableId(mActivity, "solvizo_t_n_more"));
                    Drawable checked = mActivity.getResources().getDrawable(ResourceUtil.getDrawableId(mActivity, "solvizo_t_c_more"));
                    bottomItem.setCompoundDrawablesWithIntrinsicBounds(null, ImageSelector.radioSelectorDrawable(mActivity, normal, checked), null, null);
                }
            });

        }

    }

    @JavascriptInterface
    @SuppressLint("NewApi")
    public void jsBindIdCard(String idcardInfo) {
        // Mirrors jsBindPhone for the id-card flag: with the phone flag already 1, a non-empty
        // value here makes both flags non-zero, and the first tab's icon is swapped.
        if (!idcardInfo.isEmpty()) {
            UserModel.getInstance().setIdcardBind(1);
        }
        if (UserModel.getInstance().getIdcardBind() != 0 && UserModel.getInstance().getPhoneBind() != 0) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    RadioGroup radioGroup = (RadioGroup) mActivity.findViewById(ResourceUtil.getId(mActivity, "rg_base_bottom"));
                    BottomItem bottomItem = (BottomItem) radioGroup.getChildAt(0);//设置更多背景图
                    Drawable normal = mActivity.getResources().getDrawable(ResourceUtil.getDrawableId(mActivity, "solvizo_t_n_more"));
                    Drawable checked = mActivity.getResources().getDrawable(ResourceUtil.getDrawableId(mActivity, "solvizo_t_c_more"));
                    bottomItem.setCompoundDrawablesWithIntrinsicBounds(null, ImageSelector.radioSelectorDrawable(mActivity, normal, checked), null, null);
                }
            });

        }
    }


    @JavascriptInterface
    @SuppressLint("NewApi")
    public void jsModifyPwd(final String pwd) {
        String userName = UserModel.getInstance().getLogin_account();
        // The stored password is updated only when a login account is known and pwd is non-empty,
        // and it is trimmed first.
        if (userName != null && !pwd.isEmpty()) {

            UserDao userDao = new UserDao();
            userDao.update(userName, pwd.trim());
        }
    }

    @JavascriptInterface
    public void jsMsgPrompt(final String MsgNum) {
        // Only a trimmed "0" is handled: the message count is set to 0 and the second tab is
        // redrawn with the plain message images; any other count does nothing here.
        if (MsgNum.trim().equals("0")) {//消失
            MessageHint.getInstance().newMsgNum = 0;
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    RadioGroup radioGroup = (RadioGroup) mActivity.findViewById(ResourceUtil.getId(mActivity, "rg_base_bottom"));
                    BottomItem bottomItem = (BottomItem) radioGroup.getChildAt(1);//更新我的背景图
                    Drawable normal = mActivity.getResources().getDrawable(ResourceUtil.getDrawableId(mActivity, "solvizo_t_n_msg"));
                    Drawable checked = mActivity.getResources().getDrawable(ResourceUtil.getDrawableId(mActivity, "solvizo_t_c_msg"));

                    bottomItem.setCompoundDrawablesWithIntrinsicBounds(null, ImageSelector.radioSelectorDrawable(mActivity, normal, checked), null, null);
                }
            });
        }
    }

    @JavascriptInterface
    public void jsgiftmsgnum(final String MsgGiftNum) {
        // Same as jsMsgPrompt but for the gift count and the third tab, at index 2.
        if (MsgGiftNum.trim().equals("0")) {
            MessageHint.getInstance().newGiftMum = 0;
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    RadioGroup radioGroup = (RadioGroup) mActivity.findViewById(ResourceUtil.getId(mActivity, "rg_base_bottom"));
                    BottomItem bottomItem = (BottomItem) radioGroup.getChildAt(2);//更新礼包背景图
                    Drawable normal = mActivity.getResources().getDrawable(ResourceUtil.getDrawableId(mActivity, "solvizo_t_n_gift"));
                    Drawable checked = mActivity.getResources().getDrawable(ResourceUtil.getDrawableId(mActivity, "solvizo_t_c_gift"));
                    bottomItem.setCompoundDrawablesWithIntrinsicBounds(null, ImageSelector.radioSelectorDrawable(mActivity, normal, checked), null, null);
                }
            });

        }
    }


    //关闭支付弹窗
    @JavascriptInterface
    public void jsPayClose() {
        Log.e(TAG, "jsPayClose");
        // payDialog is set only by the PayDialog constructor, so with the other constructors this
        // call does nothing.
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }




}
