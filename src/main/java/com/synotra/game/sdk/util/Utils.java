/*
 * Groups small helpers on one shared instance. Input checks pair a test with a toast through
 * check, a single waiting dialog is held in mProgress, and the device id falls back to a stored
 * random one. The format methods return their test result, so a caller can stop on false knowing
 * the user has already seen the reason.
 */
package com.synotra.game.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvizo.sdk.utils.Phoneuitl;
import com.synotra.game.common.util.CommonUtils;

import java.util.UUID;

/**
 * Input checks (each toasts its problem and returns false), toasts, the waiting dialog, device id.
 */
public class Utils {

    private static final Utils INSTANCE = new Utils();
    /**
     * At most one dialog is tracked: showProgress replaces it and dismissProgress clears it.
     */
    private ProgressDialog mProgress;

    public static Utils getInstance() {
        return INSTANCE;
    }

    public boolean checkNet(Context context) {
        if (CommonUtils.getInstance().hasConnectedNetwork(context)) {
            return true;
        }
        toast(context, "网络不可用，请检查网络");
        return false;
    }

    /** true when the text is empty. */
    public boolean isEmpty(String text) {
        // Also true for null and for whitespace only, e.g. "  ".
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }

    public void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(Activity activity, String msg) {
        // Closes any dialog already shown, so the old one isn't left on screen with no reference.
        dismissProgress();
        mProgress = new ProgressDialog(activity);
        mProgress.setMessage(msg);
        // The dialog is not cancelable, so only dismissProgress closes it.
        mProgress.setCancelable(false);
        mProgress.show();
    }

    public void dismissProgress() {
        if (mProgress != null) {
            // dismiss can throw when the activity's window is gone; the error is ignored and the
            // reference is still cleared.
            try {
                mProgress.dismiss();
            } catch (Exception ignored) {
            }
            mProgress = null;
        }
    }

    private boolean check(Context context, boolean ok, String msg) {
        if (!ok) {
            toast(context, msg);
        }
        return ok;
    }

    public boolean formatUser(Context context, String user) {
        return check(context, !isEmpty(user), "请输入账号");
    }

    public boolean formatPass(Context context, String pass) {
        // Allows 6 to 20 characters inclusive, of any kind: "abc12" (5) fails and "abc123" passes.
        return check(context, pass != null && pass.length() >= 6 && pass.length() <= 20, "请输入6-20位密码");
    }

    public boolean formatUserName(Context context, String userName) {
        // matches needs the whole string to fit, so "user_01" passes while "ab" and "user 01"
        // fail.
        return check(context, userName != null && userName.matches("[A-Za-z0-9_]{6,20}"), "账号为6-20位字母、数字或下划线");
    }

    public boolean formatRePassword(Context context, String pass, String rePass) {
        // Short-circuits, so a bad pass shows only its own toast, and pass is known to be non-null
        // before equals.
        return formatPass(context, pass) && check(context, pass.equals(rePass), "两次输入的密码不一致");
    }

    public boolean formatPhone(Context context, String phone) {
        // Accepts 11 digits in all, starting with 1.
        return check(context, phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号码");
    }

    public boolean formatPhoneCode(Context context, String code) {
        return check(context, code != null && code.matches("\\d{4,6}"), "请输入正确的验证码");
    }

    public boolean formatPhonePassword(Context context, String pass) {
        return formatPass(context, pass);
    }

    public boolean formatRealName(Context context, String name) {
        return check(context, name != null && name.trim().length() >= 2, "请输入真实姓名");
    }

    public boolean formatIdentify(Context context, String identify) {
        // Accepts either 15 digits, or 17 digits followed by a digit or X/x, which is 18
        // characters.
        return check(context, identify != null && identify.matches("\\d{15}|\\d{17}[\\dXx]"), "请输入正确的身份证号码");
    }

    public boolean isRunningInEmulator(Context context) {
        return Phoneuitl.checkIsRunningInEmulator(context);
    }

    /** ANDROID_ID, or an id made once and kept in preferences. */
    public String getDeviceId(Context context) {
        String id = Phoneuitl.getAndroidId(context);
        if (!isEmpty(id)) {
            return id;
        }
        // Uses the same preferences file name as UserCookies, so the stored id sits beside the
        // saved account.
        SharedPreferences prefs = context.getSharedPreferences("synotra_user", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        // An id is generated only when none is stored and is then kept, so later calls return the
        // same id while ANDROID_ID stays empty.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
