/*
 * Adapts GameSDK to the XMUYOSDK adapter interface. XMUYOSDK calls into this class for init,
 * login, pay, logout, exit and role data, and the ISdkListener turns GameSDK callbacks back into
 * XMUYOSDK result codes. Login may first query real-name certification, then sendLogin posts to
 * the configured loginUrl, and on completion JRTTAsync triggers a play-time limit check and an
 * ad-platform login report. A single-thread scheduler started in initSDK repeats that limit check
 * through a main-looper Handler. After a pay callback with an order number, JRTTPaySend polls the
 * order server and reports each paid order to the ad platform at most once through the shared
 * payOrder list.
 */
package com.tortatec.sdk.function;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.solvizo.sdk.IActivitySolvizoCallback;
import com.solvizo.sdk.SDKParams;
import com.solvizo.sdk.SOLVIZOApplication;
import com.solvizo.sdk.SOLVIZOPayParams;
import com.solvizo.sdk.XMUYOSDK;
import com.solvizo.sdk.XMUYOSDKAdapter2;
import com.solvizo.sdk.SOLVIZOUserExtraData;
import com.solvizo.sdk.adPlatform.ThreeAdPlatfrom;
import com.solvizo.sdk.utils.AsynTaskDelegateBase;
import com.solvizo.sdk.utils.ParamsUtil;
import com.solvizo.sdk.utils.ReqTask;
import com.solvizo.sdk.utils.SharedPreferencesHelper;
import com.solvizo.sdk.utils._65HttpUtils;
import com.calvera.sdk.GameSDK;
import com.calvera.sdk.SdkCode;
import com.calvera.sdk.bean.GameData;
import com.calvera.sdk.bean.PayParams;
import com.calvera.sdk.interfaces.ISdkListener;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.dialog.NoticeUserLogoutDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the lazily created instance from getInstance, the public constructor lets other
 * instances exist; all state below is per instance.
 */
public class tortatecSdk extends XMUYOSDKAdapter2 {

    private static tortatecSdk instance;
    /**
     * GameSDK uid, set in onLoginCallback before the certification query. It is sent with the
     * limit query, the certification queries, and as 65_uid when small accounts are off.
     */
    private String mCuid;
    /**
     * Read from the "aid" SDK param and passed to GameSDK init, login and pay, the limit query and
     * the login request.
     */
    private String aid;
    /**
     * Stays null when the param is absent; sendLogin treats null as false through
     * Boolean.TRUE.equals.
     */
    private Boolean mIsShowSmallAccount;
    private Activity mActivity;
    /**
     * Starts at 0 and is only changed from "age_level" (default 9) when the reported age is
     * non-zero. Per the code's own comments, 0 is adult.
     */
    private int mAgeLevel;
    /**
     * Only its emptiness matters: while it is empty, onPayCallback never starts an order query.
     */
    private String mBuyNumber;
    /**
     * Holds "activeUrl" cut after its last slash, so the order query path can be appended.
     */
    private String hostUrl;
    /**
     * Last order number seen in onPayCallback. It is only written and logged.
     */
    private String payOrderfId;
    /**
     * Order numbers already reported through adPayComplete. The checks run on several threads, so
     * all access is inside synchronized(payOrder). Nothing removes entries, so each order is
     * reported at most once per process.
     */
    private ArrayList<String> payOrder;

    /**
     * Created by start when it is null or shut down. It is shut down by the exit dialog's OK
     * button.
     */
    private ScheduledExecutorService mService;
    private Integer sendCount = 0;
    /**
     * Period in seconds between limit checks: 180 s, that is 3 minutes.
     */
    private long mDelay = 180;
    /**
     * Last role data from submitExtraData. pay reads it for any empty server or role field, so it
     * must be set before such a pay.
     */
    private SOLVIZOUserExtraData mExtraData;

    private final String TAG = getClass().getSimpleName();

    public static void getTTResight() {
    }

    public static tortatecSdk getInstance() {
        if (instance == null) {
            instance = new tortatecSdk();
        }
        return instance;
    }

    public tortatecSdk() {
        payOrder = new ArrayList<>();

    }

    /**
     * The only message kind the handler acts on. Both logoutRunnble and JRTTAsync send it.
     */
    private static final int WHAT_START = 0;
    private AlertDialog mAlertDialog;
    private NoticeUserLogoutDialog mNoticeUserLogoutDialog;
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_START:
                    // No check is made while XMUYOSDK's uid equals "0", or unless GameSDK's
                    // real-info code is 1.
                    if (!TextUtils.equals("0", XMUYOSDK.getInstance().getUid())) {
                        if (TextUtils.equals("1", String.valueOf(GameSDK.getInstance().getRealInfoCode()))) {
                            // Sends the current mAgeLevel and the fixed limit "180" with the aid
                            // and uid.
                            HttpUtil.getGameLimitTime(mActivity, aid, mCuid, String.valueOf(mAgeLevel), "180", new NetHttpUtil.DataCallback<JSONObject>() {
                                @Override
                                public void callbackSuccess(JSONObject result) {

                                    // The dialog appears only when both code and data.allow_login
                                    // are "0". A dialog still showing is reused, so checks every 3
                                    // minutes do not stack dialogs.
                                    if (TextUtils.equals("0", result.optString("code")) && TextUtils.equals("0", result.optJSONObject("data").optString("allow_login"))) {
                                        if (mNoticeUserLogoutDialog == null || !mNoticeUserLogoutDialog.isShowing()) {
                                            mNoticeUserLogoutDialog = new NoticeUserLogoutDialog(mActivity);
                                            mNoticeUserLogoutDialog.show();
                                        }
                                    }
                                }

                                // Errors are dropped; the next scheduled run asks again.
                                @Override
                                public void callbackError(String errMsg) {

                                }
                            });
                        }

                    }
                    break;
            }

        }
    };

    /**
     * Runs on the scheduler thread and only hands off to mHandler, so no UI work happens there.
     */
    private Runnable logoutRunnble = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(WHAT_START);
        }
    };

    /**
     * Each call adds another fixed-delay task to the executor, whether or not it was just created.
     */
    public void start() {
        if (mService == null || mService.isShutdown()) {
            //单一线程，重新创建
            mService = Executors.newScheduledThreadPool(1);
        }
        //立即执行，之后每 mDelay 秒检查一次游戏时长限制
        mService.scheduleWithFixedDelay(logoutRunnble, 0, mDelay, TimeUnit.SECONDS);

    }

    @Override
    protected void initSDK(Activity activity) {
        // Must be set before start, because the handler's query and dialog use mActivity.
        mActivity = activity;
        start();
        // The listener is passed here and set again once init returns, so it receives callbacks
        // from both points.
        GameSDK.getInstance().init(activity, aid, listener);
        XMUYOSDK.getInstance().setActivityCallback(iActivityCallback);
        GameSDK.getInstance().setSDKListener(listener); //初始化完成后设置监听

    }

    /**
     * Maps GameSDK's codes to XMUYOSDK's numeric results.
     */
    ISdkListener listener = new ISdkListener() {

        // 初始化回调
        @Override
        public void onInitCallback(int code, String msg) {
            if (code == SdkCode.CODE_INIT_SUCCESS) {//成功
                // On success, stores a true destroy status in SOLVIZO's shared preferences before
                // reporting 1.
                SharedPreferencesHelper.getInstance().setAppDestoryStatus(SOLVIZOApplication.getInstance(), true);
                XMUYOSDK.getInstance().onInitResult(1, "init success");
            } else {
                XMUYOSDK.getInstance().onInitResult(2, "init fail");
            }
        }

        // 登录回调
        @Override
        public void onLoginCallback(UserModel user) {
            Log.e(TAG, Thread.currentThread() + "SHOW123");
            // The float button is shown on the main thread for every login callback, including one
            // where isLogin is false.
            XMUYOSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("mainthread", Thread.currentThread() + "SHOW");
                    GameSDK.getInstance().showFloatButton(mActivity);
                }
            });

            if (user.isLogin()) {
                String new_user = user.getNew_user();
                // Left empty here and filled by sendLogin, whichever path reaches it.
                final JSONObject mParams = new JSONObject();

                mCuid = user.getUid();
                // A real-info code of 0 skips the certification query and logs in with mAgeLevel
                // as it stands.
                if (TextUtils.equals("0", String.valueOf(GameSDK.getInstance().getRealInfoCode()))) {
                    sendLogin(user, new_user, mParams);
                } else {
                    HttpUtil.checkCertification(mActivity, mCuid, new NetHttpUtil.DataCallback<JSONObject>() {
                        @Override
                        public void callbackSuccess(JSONObject jObj) {
                            String code = jObj.optString("code");
                            String msg = jObj.optString("msg");
                            if (TextUtils.equals("0", code)) {
                                JSONObject data = jObj.optJSONObject("data");
                                // A missing "age" defaults to 18, so it counts as non-zero. Age 0
                                // reports CODE_NOREALNAME and logs in without touching mAgeLevel.
                                int age = data.optInt("age", 18);
                                if (age == 0) {
                                    GameSDK.getInstance().onqueryAntiAddictionCallback(SdkCode.CODE_NOREALNAME, "已实名,已成年");
                                    sendLogin(user, new_user, mParams);
                                } else {
                                    // A missing "age_level" defaults to 9, counted as a minor. For
                                    // example, {"age":16,"age_level":2} gives mAgeLevel 2, which
                                    // reports CODE_REALNAME_NOADULT.
                                    mAgeLevel = data.optInt("age_level", 9);
                                    if (mAgeLevel == 0) {
                                        //成年
                                        GameSDK.getInstance().onqueryAntiAddictionCallback(SdkCode.CODE_REALNAME_ADULT, "已实名,已成年");
                                    } else {
                                        //未成年
                                        GameSDK.getInstance().onqueryAntiAddictionCallback(SdkCode.CODE_REALNAME_NOADULT, "已实名,未成年");
                                    }
                                    sendLogin(user, new_user, mParams);
                                }

                            } else {
                                // When the certification query fails, no login request is sent and
                                // the login fails (5) after a toast.
                                ToastUtil.showToast(mActivity, "查询实名认证失败" + msg);
                                XMUYOSDK.getInstance().onLoginResult(5, "login fail");
                            }
                        }

                        @Override
                        public void callbackError(String errMsg) {
                            ToastUtil.showToast(mActivity, "查询实名认证失败" + errMsg);
                            XMUYOSDK.getInstance().onLoginResult(5, "login fail");
                        }
                    });

                }


            } else {
                // GameSDK reported no logged-in user, so login fails with 5 and no request is
                // sent.
                XMUYOSDK.getInstance().onLoginResult(5, "login fail");
            }
        }

        @Override
        public void onLogoutCallback(int code, String msg) {
            // Only CODE_LOGOUT_SUCCESS reaches the game, as 8; any other code is dropped.
            switch (code) {
                case SdkCode.CODE_LOGOUT_SUCCESS:
                    XMUYOSDK.getInstance().onLogoutResult(8, "logout sucess");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSwitchAccountCallback() {
            // Posted to the main thread. switchLogin reports the same 35 directly.
            XMUYOSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    XMUYOSDK.getInstance().onSwitchAccount(35, "switch sucess");
                }
            });
        }

        @Override
        public void onPayCallback(String outOrderNo) {
            // "1" is what the pay page reports on success.
            if ("1".equals(outOrderNo)) {
                XMUYOSDK.getInstance().onPayResult(10, "pay success");
            }
            // Order tracking runs only when TTBUYNumber was configured. For example, outOrderNo
            // "A1" starts a query, while "1" or an empty value never does.
            if (!TextUtils.isEmpty(mBuyNumber)) {
                try {
                    if (!TextUtils.isEmpty(outOrderNo) && !outOrderNo.equals("1")) {
                        payOrderfId = outOrderNo;
                        Log.e("orderCheck", payOrderfId + "orderid");
                        // An AsyncTask runs the HTTP query in the background and parses the reply
                        // on the main thread.
                        new JRTTPaySend(outOrderNo).execute();
                        Log.e("orderCheck", "1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onTTResightCallback() {
            ThreeAdPlatfrom.getInstance().adRegister();
        }

        @Override
        public void onqueryAntiAddictionCallback(int code, String msg) {
            // Codes map to 41 (minor), 40 (adult) and 47 (no real name); other codes are ignored.
            switch (code) {
                //未成年
                case SdkCode.CODE_REALNAME_NOADULT:
                    XMUYOSDK.getInstance().onAntiAddiction(41, "未成年");
                    break;
                case SdkCode.CODE_REALNAME_ADULT:
                    XMUYOSDK.getInstance().onAntiAddiction(40, "已成年");
                    break;
                case SdkCode.CODE_NOREALNAME:
                    XMUYOSDK.getInstance().onAntiAddiction(47, "未实名");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示sdk 浮点框
     */
    @Override
    public void showSdkFloatWindow() {
        // Called on the caller's thread, whereas hideSdkFloatWindow posts to the main thread.
        GameSDK.getInstance().showFloatButton(mActivity);
    }

    /**
     * 隐藏sdk 浮点框
     */
    @Override
    public void hideSdkFloatWindow() {
        XMUYOSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSDK.getInstance().hideFloatButton();
            }
        });
    }

    /**
     * 游戏退出
     */
    @Override
    public void exit() {
        // Only shows the confirm dialog; the exit itself happens on its OK button.
        showExitGameAlert();
    }

    /**
     * 登录接口
     *
     * @param activity activity对象
     */
    @Override
    public void login(Activity activity) {
        // The result arrives later through the listener's onLoginCallback.
        GameSDK.getInstance().login(aid);
    }

    /**
     * 用户切换账号
     */
    @Override
    public void switchLogin() {
        // Turns off GameSDK's auto-login, as its own account switch does, so the next login asks
        // for an account; then reports the switch straight away.
        com.calvera.sdk.utils.SharedPreferencesHelper.getInstance().setChailUserId(mActivity, "");
        XMUYOSDK.getInstance().onSwitchAccount(35, "switch sucess");
    }

    /**
     * 退出登录
     *
     * @param activity
     */
    @Override
    public void logout(Activity activity) {
        // GameSDK logs the user out and reports 15, which the listener turns into 8.
        GameSDK.getInstance().logout();
    }

    @Override
    protected void parseSDKParams(SDKParams params) {
        // Each key is optional; an absent key leaves its field as it was.
        if (params.contains("TTBUYNumber")) {
            mBuyNumber = params.getString("TTBUYNumber");
        }
        if (params.contains("activeUrl")) {
            hostUrl = params.getString("activeUrl");
            // "x/y/z.php" becomes "x/y/". A value without "/" gives lastIndexOf -1 and so an empty
            // hostUrl.
            hostUrl = hostUrl.substring(0, hostUrl.lastIndexOf("/") + 1);
        }
        if (params.contains("aid")) {
            aid = params.getString("aid");
        }
        if (params.contains("isShowSmallAccount")) {
            mIsShowSmallAccount = params.getBoolean("isShowSmallAccount");
        }
    }

    //调用pay  支付接口 收集参数
    @Override
    public void pay(Activity activity, SOLVIZOPayParams sdkParams) {
        // Fields from the game take precedence; each empty server or role field falls back to the
        // role data stored by submitExtraData.
        PayParams params = new PayParams();
        params.setPrice(sdkParams.getPrice());

        //服务器id
        String serverId = sdkParams.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            params.setServerId(serverId);
        } else {
            // The numeric server id is turned into a string by concatenating "".
            params.setServerId(mExtraData.getServerID() + "");
        }

        //角色id
        String roleId = sdkParams.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            params.setRoleId(roleId);
        } else {
            params.setRoleId(mExtraData.getRoleID());
        }

        //角色名
        String roleName = sdkParams.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            params.setRoleName(roleName);
        } else {
            params.setRoleName(mExtraData.getRoleName());
        }

        //服务器名
        String serverName = sdkParams.getServerName();
        if (!TextUtils.isEmpty(serverName)) {
            params.setServerName(serverName);
        } else {
            params.setServerName(mExtraData.getServerName());
        }

        params.setProductName(sdkParams.getProductName());
        params.setProductDesc(sdkParams.getProductDesc());

        params.setExtension(sdkParams.getExtension());
        params.setOrderID(sdkParams.getOrderID());  //订单id
        // The order's ctype comes from the "app_channel" SDK param on every pay.
        params.setOrder_ctype(XMUYOSDK.getInstance().getSDKParams().getString("app_channel"));
        params.setAid(aid); //子游戏ID
        params.setCps_id(cpsId); //cps 渠道id
        params.setsUid(XMUYOSDK.getInstance().getUid());
        params.setChannelId(XMUYOSDK.getInstance().getChannelUserId());
        params.setsAppChannelName(XMUYOSDK.getInstance().getAppChannelName());

        // Recorded before GameSDK's pay starts, so the click is counted even if the payment never
        // completes.
        ThreeAdPlatfrom.getInstance().adClickPay(sdkParams);//充值先加入统计

        // The outcome returns through the listener's onPayCallback.
        GameSDK.getInstance().pay(activity, params); // 调用SDK支付
    }

    @Override
    public void onAntiAddiction() {
        // Asks the certification state; checkIdCardkCallback reports it.
        HttpUtil.checkCertification(mActivity, mCuid, checkIdCardkCallback);
    }

    /**
     * 提交玩家信息
     *
     * @param userExtraData
     */
    @Override
    public void submitExtraData(SOLVIZOUserExtraData userExtraData) {
        // Kept so later pay calls can fill empty server and role fields.
        mExtraData = userExtraData;

        GameData gamedata = new GameData();
        gamedata.setServerName(userExtraData.getServerName());
        gamedata.setServerId(userExtraData.getServerID() + "");
        gamedata.setRoleLevel(userExtraData.getRoleLevel());
        gamedata.setRoleName(userExtraData.getRoleName());
        GameSDK.getInstance().uploadGameData(gamedata);

        // Runs after the GameSDK upload, with the same role data.
        subRoleMsg(userExtraData);
    }

    /**
     * Forwards create, destroy, resume and pause to the ad platform, and resume and pause to
     * GameSDK. The other hooks do nothing.
     */
    IActivitySolvizoCallback iActivityCallback = new IActivitySolvizoCallback() {
        @Override
        public void onCreate(Bundle savedInstanceState, Activity activity) {
            ThreeAdPlatfrom.getInstance().adCreate(activity);
        }

        @Override
        public void onDestroy(final Activity activity) {
            ThreeAdPlatfrom.getInstance().adDestory(activity);
        }

        @Override
        public void onResume(Activity activity) {
            Log.e(TAG, "onResume");
            GameSDK.getInstance().onSDKResume();
            ThreeAdPlatfrom.getInstance().adReuse(activity);
        }

        @Override
        public void onPause(Activity activity) {
            Log.e(TAG, "onPause");
            GameSDK.getInstance().onSDKPause();
            ThreeAdPlatfrom.getInstance().adPause(activity);
        }

        @Override
        public void onStart(Activity activity) {

        }

        @Override
        public void onRestart(Activity activity) {

        }

        @Override
        public void onStop(Activity activity) {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {

        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {

        }

        @Override
        public void onNewIntent(Intent intent, Activity activity) {

        }

        @Override
        public void onConfigurationChanged(Configuration newConfig, Activity activity) {

        }

        @Override
        public void onBackPressed(Activity activity) {

        }
    };

    /**
     * The layout is set after show, because AlertDialog installs its own content while showing and
     * would replace an earlier one.
     */
    private void showExitGameAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        // Not cancelable, so only the two buttons close it.
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(ResourceUtil.getLayoutId(mActivity, "solvizo_exitg_ame_dialog"));
        Button btn_ok = (Button) window.findViewById(ResourceUtil.getId(mActivity, "btn_ok"));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game hears of the exit before the process ends.
                XMUYOSDK.getInstance().onExit(34, "exit");
                // The ad platform is told before the scheduler stops, the activity finishes and
                // the process is killed, since nothing runs after killProcess.
                ThreeAdPlatfrom.getInstance().adExitApp(mActivity);
                mService.shutdown();
                mActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        Button btn_cancel = (Button) window.findViewById(ResourceUtil.getId(mActivity, "btn_cancel"));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the game keeps running.
                dlg.cancel();
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    class JRTTPaySend extends AsyncTask<Void, Void, String> {
        private String orderID;

        public JRTTPaySend(String orderid) {
            orderID = orderid;
        }

        @Override
        protected String doInBackground(Void... voids) {
            Map<String, String> params = new HashMap<>();
            params.put("order_num", orderID);
            // A GET to the order query path on hostUrl, with order_num set to this order.
            return _65HttpUtils.httpGet(hostUrl + "api/common/1.0.0/query_order_mgame.php", params);
        }


        @Override
        protected void onPostExecute(final String result) {
            try {

                // An empty reply ends the check without rechecks; any parse error is caught below.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject mOrderJbj = new JSONObject(result);
                    String resultCode = mOrderJbj.getString("code");
                    if (resultCode.equals("0")) {
                        JSONObject data = mOrderJbj.getJSONObject("data");
                        // Status 0 schedules rechecks, status 1 or 2 reports at once, and any
                        // other status does nothing.
                        int mOrder_status = data.getInt("order_status");
                        Log.e("orderCheck", "pay order_status" + mOrder_status + "" + "\t orderid:" + orderID);
                        if (mOrder_status == 0) {
                            //在第 3、6、9、12、15、18 分钟再次查询订单状态
                            int temp = 3;
                            // temp takes 3, 6, 9, 12, 15 and 18, giving six delayed tasks; 21 ends
                            // the loop.
                            while (temp < 19) {
                                // A fresh local per iteration, because the anonymous Runnable
                                // cannot capture temp while it changes.
                                int num = temp;
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (orderID) {
                                            Log.e("orderCheck", "0 \t orderid:" + orderID);
                                            // Posted tasks run on the main thread, so the HTTP
                                            // call moves to a new thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Map<String, String> params = new HashMap<String, String>();
                                                    params.put("order_num", orderID);
                                                    String result = _65HttpUtils.httpGet(hostUrl + "api/common/1.0.0/query_order_mgame.php", params);

                                                    if (!TextUtils.isEmpty(result)) {
                                                        JSONObject mOrderJbj;
                                                        try {
                                                            mOrderJbj = new JSONObject(result);
                                                            String resultCode = mOrderJbj.getString("code");
                                                            if (resultCode.equals("0")) {
                                                                JSONObject data = mOrderJbj.getJSONObject("data");
                                                                int mOrder_status = data.getInt("order_status");
                                                                // All six rechecks run even after one has reported.
                                                                // The payOrder check keeps adPayComplete to one call
                                                                // per order.
                                                                if (mOrder_status == 1 || mOrder_status == 2) {
                                                                    String Price = data.getString("order_money");
                                                                    synchronized (payOrder) {
                                                                        if (!payOrder.contains(orderID)) {
                                                                            Log.e("orderCheck", "pay sucesss" + Price);
                                                                            payOrder.add(orderID);
                                                                            // Sent as "order=money", for example "A1=6.00".
                                                                            String priceme = orderID + "=" + Price;
                                                                            ThreeAdPlatfrom.getInstance().adPayComplete(priceme);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    mHandler.removeCallbacks(this);
                                                }
                                            }).start();
                                        }
                                    }
                                }, 1000 * 60 * num);

                                temp = temp + 3;
                            }

                        } else if (mOrder_status == 1 || mOrder_status == 2) {
                            String Price = data.getString("order_money");
                            synchronized (payOrder) {
                                if (!payOrder.contains(orderID)) {
                                    Log.e("orderCheck", "pay sucesss" + Price);
                                    payOrder.add(orderID);
                                    String priceme = orderID + "=" + Price;
                                    ThreeAdPlatfrom.getInstance().adPayComplete(priceme);
                                }
                            }
                        }
                    } else if (resultCode.equals("-1")) {
                        // A code of -1 gets the same six rechecks at minutes 3 to 18, with more
                        // logging. Any other code ends the check.
                        int temp = 3;
                        while (temp < 19) {
                            int num = temp;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (orderID) {
                                        Log.e("orderCheck", "2 \t orderid:" + orderID);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Map<String, String> params = new HashMap<String, String>();
                                                params.put("order_num", orderID);
                                                String result = _65HttpUtils.httpGet(hostUrl + "api/common/1.0.0/query_order_mgame.php", params);
                                                Log.e("orderCheck", "pay result" + result + "\t orderid:" + orderID);
                                                if (!TextUtils.isEmpty(result)) {
                                                    JSONObject mOrderJbj;
                                                    try {
                                                        mOrderJbj = new JSONObject(result);
                                                        String resultCode = mOrderJbj.getString("code");
                                                        Log.e("orderCheck", "pay resultCode" + resultCode + "\t orderid:" + orderID);
                                                        if (resultCode.equals("0")) {
                                                            JSONObject data = mOrderJbj.getJSONObject("data");
                                                            int mOrder_status = data.getInt("order_status");
                                                            Log.e("orderCheck", "pay order_status" + mOrder_status + "" + "\t orderid:" + orderID);
                                                            // Only status 1 or 2 reports. Pending or other
                                                            // states wait for the next scheduled recheck, and
                                                            // nothing runs after minute 18.
                                                            if (mOrder_status == 1 || mOrder_status == 2) {
                                                                String Price = data.getString("order_money");
                                                                synchronized (payOrder) {
                                                                    if (!payOrder.contains(orderID)) {
                                                                        Log.e("orderCheck", "pay sucesss" + Price);
                                                                        payOrder.add(orderID);
                                                                        String priceme = orderID + "=" + Price;
                                                                        ThreeAdPlatfrom.getInstance().adPayComplete(priceme);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }


                                                }
                                                mHandler.removeCallbacks(this);
                                            }
                                        }).start();
                                    }
                                }
                            }, 1000 * 60 * num);
                            temp = temp + 3;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Updates mAgeLevel only when age is non-zero, and reports the state with the login path's
     * codes. A failure shows a toast and leaves mAgeLevel as it was.
     */
    private NetHttpUtil.DataCallback<JSONObject> checkIdCardkCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackSuccess(JSONObject jObj) {
            String code = jObj.optString("code");
            String msg = jObj.optString("msg");
            if (TextUtils.equals("0", code)) {
                JSONObject data = jObj.optJSONObject("data");
                int age = data.optInt("age", 18);
                if (age != 0) {
                    mAgeLevel = data.optInt("age_level", 9);
                }
                // For example, age 0 reports CODE_NOREALNAME whatever the level. Age 15 with
                // age_level 0 reports CODE_REALNAME_ADULT, and with age_level 2 reports
                // CODE_REALNAME_NOADULT.
                GameSDK.getInstance().onqueryAntiAddictionCallback(age == 0 ? SdkCode.CODE_NOREALNAME : mAgeLevel == 0 ? SdkCode.CODE_REALNAME_ADULT : SdkCode.CODE_REALNAME_NOADULT, "");

            } else {
                ToastUtil.showToast(mActivity, "查询实名认证失败" + msg);
            }
        }

        @Override
        public void callbackError(String errMsg) {
            ToastUtil.showToast(mActivity, "查询实名认证失败" + errMsg);
        }
    };


    /**
     * Fills mParams and posts the login request. JRTTAsync handles the reply.
     */
    private void sendLogin(UserModel user, String new_user, JSONObject mParams) {
        try {
            // With small accounts on, the token and uid come from the user's small account;
            // otherwise they are the main token and mCuid.
            if (Boolean.TRUE.equals(mIsShowSmallAccount)) {
                mParams.put("65_token", user.getSmallToken());
                mParams.put("65_uid", user.getSmallUid());
            } else {
                mParams.put("65_token", user.getToken());
                mParams.put("65_uid", mCuid);
            }

            mParams.put("new_user", new_user);
            mParams.put("aid", aid);
            // The level as set by the certification step, or the earlier value when that step was
            // skipped or the age was 0.
            mParams.put("ageLevel", mAgeLevel);
            mParams.put("timeLimit", "180");
            mParams.put("isRealName", GameSDK.getInstance().getRealInfoCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is wrapped by ParamsUtil.loginMap with the SDK params and sent to the
        // "loginUrl" SDK param.
        ReqTask logintask = new ReqTask(new JRTTAsync(), ParamsUtil.loginMap(mParams.toString(), XMUYOSDK.getInstance().getSDKParams()), XMUYOSDK.getInstance().getSDKParams().getString("loginUrl"));
        logintask.execute();
    }


    /**
     * 登录请求完成后的回调
     */
    class JRTTAsync extends AsynTaskDelegateBase {
        @Override
        public void execute(String data) {
            // The base handling of the reply runs first, so the steps below follow it.
            super.execute(data);
            // Triggers a limit check right after login, without waiting for the next 180-second
            // tick.
            mHandler.sendEmptyMessage(WHAT_START);
            // Reports the login to the ad platform with XMUYOSDK's uid as it stands after the base
            // handling.
            ThreeAdPlatfrom.getInstance().adLogin(XMUYOSDK.getInstance().getUid());
        }
    }

}
