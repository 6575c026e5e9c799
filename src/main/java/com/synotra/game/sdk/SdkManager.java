/*
 * Connects a game to a pluggable platform SDK. initSDK checks its arguments and the calling
 * thread, probes OAID support, resolves the platform SDK and the channel, and then hands off to
 * PlatformInit. Login, pay, role reporting and age checks each test initialization and network
 * state before delegating to their platform helpers, and they report failures through the caller's
 * listener with numeric codes. Activity lifecycle calls are forwarded to the platform's lifecycle
 * object when one exists. onPause and onResume hide and restore the floating window the user asked
 * for. State lives in a lazily created singleton that onDestroy clears and discards, so initSDK
 * must run again afterwards.
 */
package com.synotra.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.synotra.game.common.util.ApkCommentChannelHelper;
import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.autosdf.AutoSdkPlugin;
import com.synotra.game.sdk.bulletin.BulletinDialog;
import com.synotra.game.sdk.data.InitDataContainer;
import com.synotra.game.sdk.data.LoginDataContainer;
import com.synotra.game.sdk.data.bean.GameRoleInfo;
import com.synotra.game.sdk.platform.IPlatformSdk;
import com.synotra.game.sdk.platform.PayData;
import com.synotra.game.sdk.platform.PlatformAdult;
import com.synotra.game.sdk.platform.PlatformInit;
import com.synotra.game.sdk.platform.PlatformLogin;
import com.synotra.game.sdk.platform.PlatformPay;
import com.synotra.game.sdk.task.liulian.UpdateGameRoleTask;
import com.synotra.game.sdk.util.CheckAlertWindowsPermission;
import com.synotra.game.sdk.util.SdkUrl;
import com.synotra.game.sdk.util.UserCookies;
import com.synotra.game.sdk.util.Utils;
import com.synotra.game.sdk.util.data.SdkData;
import com.synotra.game.sdk.widget.floating.FloatWindowPermission;
import com.synotra.game.sdk.widget.floating.FloatingViewWindow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SDK管理类
 * <p>
 */
public class SdkManager {
    /**
     * SDK版本名称
     */
    public static final String SDK_VERSION_NAME = "v8.2.0";
    /**
     * SDK版本号
     */
    public static final int SDK_VERSION_CODE = 8;
    /**
     * Log tag shared by every log call in this class that is not tagged "SdkManager".
     */
    public static String SboRanSdkTag = "HeiHeiSdk";
    /**
     * Static slot for the current order; pay() sets it just before PlatformPay.platformPay runs,
     * and it is not cleared by onDestroy.
     */
    public static PayData payData;
    /**
     * 当前平台的名称
     */
    private String mPlatformName;
    /**
     * Singleton instance; onDestroy sets it back to null so the next defaultSDK() call builds a
     * fresh manager with no setting or listeners.
     */
    private static SdkManager sdkManager;
    private IPlatformSdk mPlatformSdk;
    /**
     * Static so that getChannel() can be static; it survives onDestroy and is only recomputed by
     * initSDK.
     */
    private static String mChannel;
    private Activity mActivity;
    private SDKCallBackListener mOnInitListener;
    private SDKCallBackListener mOnLoginListener;
    private SDKCallBackListener mOnLogoutListener;
    private SDKCallBackListener mOnPayListener;
    private SDKCallBackListener mOnCheckAgeListener;
    private SboRanSdkSetting mBoRanSdkSetting;
    /**
     * Time of the last pay() call that got past the debounce, in epoch milliseconds; it starts at
     * 0, so the first call always passes.
     */
    private long mLastPayClickTime;
    private static final long PAY_CLICK_INTERVAL_TIME = 3000;
    //用户是否显示悬浮框
    private boolean isUserShowFloatingView = false;

    /**
     * Created lazily on the first successful show and reused after that; hide only calls into it
     * if it exists.
     */
    private FloatingViewWindow mFloatingViewWindow;


    private SdkManager() {
        // Default platform name, kept unless the platform SDK reports a non-empty name during
        // initSDK; it is also the channel fallback.
        mPlatformName = "yxchannelmain";

    }

    /**
     * Lazy creation with a second null check under the class lock, so concurrent first calls end
     * up with one instance.
     */
    public static SdkManager defaultSDK() {
        if (sdkManager == null) {
            synchronized (SdkManager.class) {
                if (sdkManager == null) {
                    sdkManager = new SdkManager();
                }
            }
        }
        return sdkManager;
    }

    public static String getChannel() {
        return mChannel;
    }

    /**
     * Drives the manager's own floating window, and acts only when the floating status in the
     * setting is 1 (status 2 is handled by the platform SDK in show/hideFloatingButton).
     */
    private void handlerShowBoRanFloatingView(boolean isShow) {
        if (mBoRanSdkSetting == null) {
            //初始化还未回调
            return;
        }

        if (mBoRanSdkSetting.getLockFloatingCannelStatus() != 1) {
            return;
        }
        if (isShow) {
            Log.i(SboRanSdkTag, "开始悬浮框调用");
            // Showing needs a logged-in user and a non-null floating item list from login data;
            // otherwise it only logs.
            if (!UserCookies.getInstance(mActivity).isLogin() || LoginDataContainer.getInstance().getFloatingItemList() == null) {
                Log.i(SboRanSdkTag, "悬浮框调用异常:请先登录");
                return;
            }
            if (mFloatingViewWindow == null) {
                mFloatingViewWindow = new FloatingViewWindow(mActivity);
            }
            mFloatingViewWindow.showFloatingView();
        } else {
            if (mFloatingViewWindow == null) {
                Log.i(SboRanSdkTag, "悬浮框隐藏失败（当前没有显示）");
                return;
            }
            mFloatingViewWindow.hideFloatingView();
        }
    }

    /**
     * The channel read from the APK comment wins; if it is empty the platform name is used, so
     * initSDK calls this only after the platform name is resolved.
     */
    private void initChannel() {
        mChannel = ApkCommentChannelHelper.getChannel(mActivity);
        if (TextUtils.isEmpty(mChannel)) {
            mChannel = mPlatformName;
        }
    }

    /********************************
     * HeiHei Public Method
     *********************************/
    public SDKCallBackListener getOnInitListener() {
        return mOnInitListener;
    }

    public SDKCallBackListener getOnLoginListener() {
        return mOnLoginListener;
    }

    public SDKCallBackListener getOnLogoutListener() {
        return mOnLogoutListener;
    }

    public SDKCallBackListener getOnPayListener() {
        return mOnPayListener;
    }

    public SboRanSdkSetting getBoRanSdkSetting() {
        return mBoRanSdkSetting;
    }

    public String getPlatformName() {
        return mPlatformName;
    }

    /**
     * Order matters: a null listener throws, other argument, setting and thread failures report
     * code 103, and only then is state stored, so a rejected call leaves earlier state untouched.
     */
    public void initSDK(Activity activity, SboRanSdkSetting boRanSdkSetting, SDKCallBackListener listener) throws SDKCallbackListenerNullException {

        Log.i(SboRanSdkTag, "initSDK -> " + SdkManager.SDK_VERSION_NAME);
        if (listener == null) {
            throw new SDKCallbackListenerNullException("回调侦听器（listener）为空");
        }

        if (activity == null) {
            listener.callBack(103, "Context 上下文不存在");
            return;
        }

        if (boRanSdkSetting == null) {
            listener.callBack(103, "SboRanSdkSetting不能为空");
            return;
        }

        // Compares the main looper with the calling thread's looper; a call from a background
        // thread is reported rather than thrown.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            listener.callBack(103, "请在主线程执行初始化");
            return;
        }

        // Throws only when both tests fail: the Application class name lacks "QHApplication" and
        // QHApplication.getApplication() returns null.
        if (!activity.getApplication().getClass().getName().contains("QHApplication") && QHApplication.getApplication() == null) {
            System.out.println("application = " + activity.getApplication().getClass().getName() + " " + QHApplication.getApplication());
            throw new RuntimeException("未继承QHApplication");
        }


        mBoRanSdkSetting = boRanSdkSetting;
        // Copies the setting's debug flag into SdkUrl before any later step in this method runs.
        SdkUrl.DEBUG = mBoRanSdkSetting.isDEBUG();
        mActivity = activity;
        mOnInitListener = listener;

        try {
            String bridge = "com.bun.miitmdid.core.JLibrary";
            // loadClass either returns a class or throws, so this branch runs whenever that class
            // can be loaded; it marks OAID as unsupported and prints the older-version message.
            if (mActivity.getClassLoader().loadClass(bridge).getName() != null) {
                SdkData.oaid_support = false;

                System.out.println("heihei oaid version <1.0.23");
            }
        } catch (Exception e) {
            // Runs when the first class is absent; it calls the static OaidHelper.init(Context)
            // through reflection, and any lookup or invocation failure falls back to marking OAID
            // unsupported.
            try {
                Class<?> helperClass = mActivity.getClassLoader().loadClass("com.synotra.game.sdk.platform.oaid.OaidHelper");
                Method init = helperClass.getMethod("init", Context.class);
                init.invoke(null, mActivity);

                System.out.println("heihei oaid version >=1.0.23");

            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException ignored) {
                SdkData.oaid_support = false;
            }
        }

        Utils.getInstance().checkNet(mActivity);
        UtilResources.initResourcesContext(mActivity);

        // Reuses a platform SDK already resolved by onCreate, and otherwise asks AutoSdkPlugin;
        // the result may still be null, which later steps tolerate.
        if (mPlatformSdk == null) {
            mPlatformSdk = AutoSdkPlugin.getInstance().getAutoPlatformSdk();
        }
        if (mPlatformSdk != null && (!TextUtils.isEmpty(mPlatformSdk.getPlatformName(activity)))) {
            Log.i(SboRanSdkTag, "platformName" + mPlatformSdk);
            mPlatformName = mPlatformSdk.getPlatformName(activity);
        }
        // Must follow the platform-name step: with an empty APK channel, a platform reporting its
        // own name makes that the channel, otherwise "yxchannelmain" is used.
        initChannel();

        Log.i(SboRanSdkTag, "platformName = " + mPlatformName + " _ channel = " + mChannel);

        // A logout listener registered before initSDK is passed on here; setOnLogoutListener
        // passes it on directly when the platform already exists, so either call order works.
        if (mPlatformSdk != null && mOnLogoutListener != null) {
            mPlatformSdk.setOnLogoutListener(mOnLogoutListener);
        }

        // Both helpers receive the platform SDK even when it is null, so pay and age checks use
        // the same platform as this manager.
        PlatformPay.getInstance().setPlatformSdk(mPlatformSdk);
        PlatformAdult.getInstance(mActivity).setPlatformSdk(mPlatformSdk);
        Log.i("SdkManager", "初始化第三方sdk");

        PlatformInit platformInit = new PlatformInit(activity, mBoRanSdkSetting, mPlatformSdk);
        platformInit.initPlatform(new PlatformInit.OnLiuLianInitCompleteListener() {
            @Override
            public void onLiuLianInitComplete() {
                // Guards against onDestroy having cleared the platform SDK before initialization
                // completes.
                if (mPlatformSdk == null) return;
                mPlatformSdk.onLiuLianInitComplete(mActivity, mBoRanSdkSetting);
            }
        });
    }

    /**
     * The listener is stored before any check, so every later failure (code 211) goes to it, and
     * onClose reads the field when the dialog closes.
     */
    public void login(final Activity activity, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        mActivity = activity;
        if (listener == null) {
            throw new SDKCallbackListenerNullException("登录回调侦听器（listener）为空！");
        }
        mOnLoginListener = listener;

        // A missing setting (no initSDK yet, or a new instance after onDestroy) also counts as not
        // initialized. The listener is stored first so these failures are reported through it.
        if (mBoRanSdkSetting == null
                || Utils.getInstance().isEmpty(mBoRanSdkSetting.getAppid())
                || Utils.getInstance().isEmpty(mBoRanSdkSetting.getAppkey())
                || Utils.getInstance().isEmpty(getChannel())
                || !InitDataContainer.getInstance().isInitSuc()) {
            mOnLoginListener.callBack(211, "未初始化SDK！");
            return;
        }

        if (!Utils.getInstance().checkNet(activity)) {
            mOnLoginListener.callBack(211, "网络不可用");
            return;
        }
        // A non-empty bulletin URL delays login: the dialog is shown first and PlatformLogin
        // starts only from its close callback; an empty URL starts login at once.
        final String url = InitDataContainer.getInstance().getBulletinUrl();
        if (TextUtils.isEmpty(url)) {
            new PlatformLogin(activity, mBoRanSdkSetting, mPlatformSdk, mOnLoginListener).platformLogin();
        } else {
            BulletinDialog.OnCloseListener closeListener = new BulletinDialog.OnCloseListener() {
                @Override
                public void onClose() {
                    new PlatformLogin(activity, mBoRanSdkSetting, mPlatformSdk, mOnLoginListener).platformLogin();
                }
            };

            new BulletinDialog(mActivity, url, closeListener).show();
        }
    }

    /**
     * May run before initSDK, so it resolves the platform SDK here so the platform's onCreate
     * receives the launch intent.
     */
    public void onCreate(Activity activity) {
        Log.i(SboRanSdkTag, "SDK Lifecycle ->  onCreate");
        if (mPlatformSdk == null) {
            mPlatformSdk = AutoSdkPlugin.getInstance().getAutoPlatformSdk();
        }
        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null) {
            mPlatformSdk.getLifecycle().onCreate(activity, activity.getIntent());
        }
    }

    public void onStart(Activity activity) {
        Log.i(SboRanSdkTag, "SDK Lifecycle ->  onStart");
        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null) {
            mPlatformSdk.getLifecycle().onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        Log.i(SboRanSdkTag, "SDK Lifecycle -> onResume... isUserShowFloatingView = " + isUserShowFloatingView);
        // The flag survives onPause, which only hides the window, so a shown floating button comes
        // back on resume.
        if (isUserShowFloatingView) {
            showFloatingButton(activity);
        }
        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null) {
            mPlatformSdk.getLifecycle().onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        Log.i(SboRanSdkTag, "SDK Lifecycle ->  onPause");
        // Hides only the manager's own window (status 1) and leaves isUserShowFloatingView as it
        // was.
        handlerShowBoRanFloatingView(false);
        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null) {
            mPlatformSdk.getLifecycle().onPause(activity);
        }

    }

    public void onStop(Activity activity) {
        Log.i(SboRanSdkTag, "SDK Lifecycle ->  onStop");
        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null) {
            mPlatformSdk.getLifecycle().onStop(activity);
        }

    }

    public void onDestroy(Activity activity) {
        Log.i(SboRanSdkTag, "SDK Lifecycle ->  onDestroy");
        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null) {
            mPlatformSdk.getLifecycle().onDestroy(activity);
        }

        // Drops the activity and every listener, but not the setting or mChannel; the setting is
        // lost instead because the instance itself is discarded below.
        mActivity = null;
        mOnInitListener = null;
        mOnLoginListener = null;
        mOnLogoutListener = null;
        mOnPayListener = null;
        mPlatformSdk = null;
        // After this, defaultSDK() returns a new manager whose setting is null, so login and
        // checkAge answer 211 until initSDK runs again.
        sdkManager = null;
        mOnCheckAgeListener = null;
        UtilResources.destroy();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(SboRanSdkTag, "SDK Lifecycle ->  onActivityResult");

        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null) {
            mPlatformSdk.getLifecycle().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRestart(Activity activity) {
        Log.i(SboRanSdkTag, "SDK Lifecycle -> onRestart");
        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null) {
            mPlatformSdk.getLifecycle().onRestart(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(SboRanSdkTag, "SDK Lifecycle ->  onNewIntent");
        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null) {
            mPlatformSdk.getLifecycle().onNewIntent(activity, intent);
        }
    }

    /**
     * Stores the listener even without a platform SDK, so initSDK can forward it later.
     */
    public void setOnLogoutListener(SDKCallBackListener listener) {
        Log.i(SboRanSdkTag, "SDK ->  setOnLogoutListener");
        this.mOnLogoutListener = listener;
        if (mPlatformSdk != null) {
            mPlatformSdk.setOnLogoutListener(mOnLogoutListener);
        }
    }

    public void pay(Activity activity, PayData payData, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        // Debounce of 3000 ms with no callback: a call at t=10000 is accepted, one at 12500
        // returns silently (2500 < 3000), and one at 13000 proceeds. The time is updated before
        // any check, so a rejected attempt also starts a new window.
        if (System.currentTimeMillis() - mLastPayClickTime < PAY_CLICK_INTERVAL_TIME) {
            return;
        }
        mLastPayClickTime = System.currentTimeMillis();
        if (listener == null) {
            throw new SDKCallbackListenerNullException("回调侦听器（listener）为空");
        }
        if (!InitDataContainer.getInstance().isInitSuc()) {
            listener.callBack(222, "SDK未初始化成功");
            return;
        }
        if (activity == null) {
            listener.callBack(222, "Context 上下文不存在");
            return;
        }

        mActivity = activity;

        if (!Utils.getInstance().checkNet(activity)) {
            listener.callBack(222, "网络不可用");
            return;
        }

        if (!UserCookies.getInstance(activity).isLogin()) {
            listener.callBack(222, "玩家未登录");
            return;
        }

        // The listener and the order are stored only after every check passes; failures report
        // code 222 directly to the given listener.
        mOnPayListener = listener;
        SdkManager.payData = payData;
        PlatformPay.getInstance().platformPay(activity);

    }

    /**
     * @param activity
     * @param gameRoleInfo <p>
     *                     serverId与roleId均为"0"时不上报</p>
     * @param listener
     * @throws SDKCallbackListenerNullException
     */
    public void reportGameRole(Activity activity, GameRoleInfo gameRoleInfo, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        if (listener == null) {
            throw new SDKCallbackListenerNullException("登录回调侦听器（listener）为空！");
        }

        if (gameRoleInfo == null) {
            throw new SDKCallbackListenerNullException("角色信息对象为空（gameRoleInfo）为空！");
        }

        if (!InitDataContainer.getInstance().isInitSuc()) {
            listener.callBack(103, "SDK未初始化成功");
            return;
        }

        try {
            // Both ids "0" skips the report. If either getter returns null, equals throws, the
            // exception is swallowed and the report goes ahead.
            if (gameRoleInfo.getServerId().equals("0") && gameRoleInfo.getRoleId().equals("0")) {
                return;
            }
        } catch (Exception e) {
        }

        System.out.println("gameRoleInfo = " + gameRoleInfo.toString());
        // The role is sent through UpdateGameRoleTask with the caller's listener, and also
        // committed to the platform SDK when one exists.
        UpdateGameRoleTask.getInstance(activity).updateGameRole(listener, gameRoleInfo);

        if (mPlatformSdk != null) {
            mPlatformSdk.commitGameRole(activity, gameRoleInfo);
        }
    }

    /**
     * Uses the same readiness checks and code 211 as login, then hands the caller's listener to
     * PlatformAdult.
     */
    public void checkAge(Activity activity, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        this.mActivity = activity;
        if (listener == null) {
            throw new SDKCallbackListenerNullException("登录回调侦听器（listener）为空！");
        }
        mOnCheckAgeListener = listener;

        if (mBoRanSdkSetting == null
                || Utils.getInstance().isEmpty(mBoRanSdkSetting.getAppid())
                || Utils.getInstance().isEmpty(mBoRanSdkSetting.getAppkey())
                || Utils.getInstance().isEmpty(getChannel())
                || !InitDataContainer.getInstance().isInitSuc()) {
            mOnCheckAgeListener.callBack(211, "未初始化SDK！");
            return;
        }

        if (!Utils.getInstance().checkNet(activity)) {
            mOnCheckAgeListener.callBack(211, "网络不可用");
            return;
        }

        PlatformAdult.getInstance(activity).checkAge(listener);
    }

    public void showFloatingButton(Activity activity) {
        if (!InitDataContainer.getInstance().isInitSuc() || mBoRanSdkSetting == null) {
            Log.i(SboRanSdkTag, "游戏SDK未初始化成功，不执行 showFloatingButton");
            return;
        }
        this.mActivity = activity;
        // Set before the permission check, so onResume retries the show even if permission is
        // missing now.
        isUserShowFloatingView = true;
        // The permission request runs only when the login channel status is 1 or the default
        // platform name is in use, and any exception from it is ignored.
        if (defaultSDK().getBoRanSdkSetting().getLockLoginChannelStatus() == 1 || defaultSDK().getPlatformName().equals("yxchannelmain")) {
            try {
                FloatWindowPermission.getInstance().checkFloatWindowPermission(mActivity);
            } catch (Exception e) {
            }
        }
        // Nothing is shown unless the overlay permission is granted. With it, status 1 shows the
        // manager's window and status 2 the platform's float view.
        boolean isOk = new CheckAlertWindowsPermission().isGetAlertWindowsPermission(mActivity);
        if (isOk) {
            handlerShowBoRanFloatingView(true);
            // Refreshes items whenever a window object exists, including one created by an earlier
            // show.
            if (mFloatingViewWindow != null) {
                mFloatingViewWindow.refItemsData();
            }
            if (mPlatformSdk != null && mBoRanSdkSetting != null && mBoRanSdkSetting.getLockFloatingCannelStatus() == 2) {
                mPlatformSdk.showFloatView(activity);
            }
        }

    }

    public void hideFloatingButton() {
        if (!InitDataContainer.getInstance().isInitSuc()) {
            Log.i(SboRanSdkTag, "游戏SDK未初始化成功，不执行 hideFloatingButton");
            return;
        }
        handlerShowBoRanFloatingView(false);
        // Clearing the flag stops onResume from showing the button again.
        isUserShowFloatingView = false;

        // Status 2 means the platform owns the float view, so it is closed through the platform
        // SDK with the last stored activity.
        if (mPlatformSdk != null && mBoRanSdkSetting != null && mBoRanSdkSetting.getLockFloatingCannelStatus() == 2) {
            mPlatformSdk.closeFloatView(mActivity);
        }

    }

    /**
     * Returns whether the platform SDK consumed the key; it is false when no platform handled it.
     */
    public boolean exitGame(Activity activity, int keyCode, KeyEvent event, SDKCallBackListener listener) {
        Log.i(SboRanSdkTag, "SDK ->  exitGame keyCode = " + keyCode);
        boolean isHandleOnKeyDown = false;
        // && binds tighter than ||, so two cases trigger exit: a BACK key-down event, or keyCode 0
        // with a null event for a direct call without a key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN || keyCode == 0 && event == null) {
            if (mPlatformSdk != null) {
                isHandleOnKeyDown = mPlatformSdk.exitGame(activity, keyCode, event, listener);
            } else {
                // With no platform SDK, the caller is told through code 243 with a null message,
                // and the method still returns false.
                if (listener != null) {
                    listener.callBack(243, null);
                }
            }
        }
        return isHandleOnKeyDown;
    }

}
