/*
 * Acts as a single shared entry point through which a game starts the SDK, logs users in, takes
 * payments, reports role data, shows the floating button and forwards activity lifecycle events.
 * init stores the activity and loads the developer parameters. It registers the listener, then
 * sends the activation and config requests or shows a network dialog, and finally collects device
 * identifiers into shared preferences. Network replies arrive through DataCallback fields that
 * update shared state (real-name code, protocol text, login fields) and report results to the
 * registered ISdkListener objects. pay, login, showFloatButton and the parameter getters read
 * mContext or developInfo, so they depend on init having run first.
 */
package com.calvera.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.calvera.sdk.bean.ConfigMessage;
import com.calvera.sdk.bean.GameData;
import com.calvera.sdk.bean.MessageHint;
import com.calvera.sdk.bean.PayParams;
import com.calvera.sdk.bean.SDKParams;
import com.calvera.sdk.bean.UserBean;
import com.calvera.sdk.bean.VersionMessage;
import com.calvera.sdk.db.UserDao;
import com.calvera.sdk.errorlog.LogActivity;
import com.calvera.sdk.errorlog.ShakeListener;
import com.calvera.sdk.interfaces.IActivityCallback;
import com.calvera.sdk.interfaces.IApplicationListener;
import com.calvera.sdk.interfaces.IGameSDK;
import com.calvera.sdk.interfaces.ISdkListener;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.service.BackupParams;
import com.calvera.sdk.service.HeartbeatService;
import com.calvera.sdk.utils.EventUtil;
import com.calvera.sdk.utils.ProgressDialogUtil;
import com.calvera.sdk.utils.SDKTools;
import com.calvera.sdk.utils.SharedPreferencesHelper;
import com.calvera.sdk.utils.VerifyUtil;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.http.NetWorkUtil;
import com.calvera.sdk.utils.log.LogHelper;
import com.calvera.sdk.utils.phone.Phoneuitl;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.dialog.LoadingDialog;
import com.calvera.sdk.view.dialog.LoginSelect;
import com.calvera.sdk.view.dialog.PayDialog;
import com.calvera.sdk.view.dialog.PhoneRegister;
import com.calvera.sdk.view.dialog.QuickLogin;
import com.calvera.sdk.view.dialog.RealNameIdentity;
import com.calvera.sdk.view.floatbutton.FloatBallManager;
import com.calvera.sdk.view.floatutils.FloatPresentImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSDK implements IGameSDK {
    /**
     * Length of the mHits timestamp array.
     */
    static final int COUNTS = 8;
    private static final String DEFAULT_PKG_NAME = "com.xy.sdk";
    static final long DURATION = 2000;
    /**
     * Converts sensor timestamps, which are in nanoseconds, to seconds for the gyroscope angle
     * sums.
     */
    private static final float NS2S = 1.0E-9f;
    private static final float NShS = 1.0E-6f;
    private static final int SENSOR_SHAKE = 10;
    private static final String TAG = "XYSDK";
    /**
     * Minimum gap in milliseconds between two accelerometer samples that are compared; closer
     * samples are dropped.
     */
    private static final int UPDATE_INTERVAL = 100;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GameSDK instance = null;
    private static boolean isDebug = false;
    private static long lastClickTime = 0;
    /**
     * Static, so it is shared across the process; it is written only through
     * setOnSwitchAccountFlag.
     */
    public static boolean onSwitchAccountFlag = false;
    /**
     * Set by the message-hint reply in showFloatButton. It is true when there are new gifts or
     * messages, or when the phone or ID card is still unbound.
     */
    public static boolean readMsgFlag = false;
    private Application application;
    private SDKParams developInfo;
    /**
     * Log-type picker built by initView; the shake handler in initLog shows or hides it.
     */
    Dialog dialog;

    /**
     * Holds the trimmed "protocol_new" text from the activation reply, and stays null until that
     * reply succeeds.
     */
    public String getProtocolStr() {
        return this.protocolStr;
    }

    public void setProtocolNew(String protocol) {
        this.protocolStr = protocol;
    }

    /**
     * Reads 0 until the activation reply sets it, and pay treats 0 as "open the payment without a
     * real-name check".
     */
    public int getRealInfoCode() {
        return this.realInfoCode;
    }

    public void setRealInfoCode(int realInfoCode) {
        this.realInfoCode = realInfoCode;
    }

    /**
     * Base payment URL, picked in pay from the landscape or portrait constant.
     */
    private String domainName;
    private FloatBallManager manager;
    private Bundle metaData;
    private String payVertiverCode;
    /**
     * Set by login for an 11-digit numeric account. On a successful login, onLoginCallback copies
     * mToken into mPassword and clears this flag.
     */
    private boolean phoneLoginFlag;
    private String protocolStr;
    private int realInfoCode;
    private SensorManager sensorManager;
    private Activity mContext = null;
    private String sdkUserID = null;
    /**
     * mAccount, mPassword and mAccountFlag are filled by login and then passed to
     * EventUtil.loginResult when the login reply succeeds.
     */
    private String mAccount;
    private int mAccountFlag;
    /**
     * Time and axis values of the last accelerometer sample used, compared against the next one.
     */
    private long mLastUpdateTime;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    /**
     * mOther, mPrice, mServerName, mTime and mUrl are saved by pay so that checkIdCardkCallback
     * and openPay can open the payment later with the same values.
     */
    private String mOther;
    private String mPassword;
    private double mPrice;
    private String mServerName;
    private String mSuid;
    private long mTime;
    private String mToken;
    private String mUrl;

    /**
     * Created only in the auto-login branch of login; both outcomes of onLoginCallback dismiss it.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Built on first need and reused by later login calls, as is mLoginSelect.
     */
    private QuickLogin mQuickLogin;

    private LoginSelect mLoginSelect;

    /**
     * Handles the login reply for the auto-login path. Code "0" reports success through EventUtil
     * with the stored account fields and the full response. Code "-6" opens phone registration,
     * "-3" shows the minor-protection notice, and any other code shows the server message.
     */
    NetHttpUtil.DataCallback<JSONObject> onLoginCallback = new NetHttpUtil.DataCallback<JSONObject>() {
            @SuppressLint("NewApi")
            public void callbackSuccess(JSONObject jsonObject) {
                try {
                    GameSDK.this.mLoadingDialog.dismiss();
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if (code.equals("0")) {
                        // For a phone login the stored credential is the token, so it replaces the
                        // password before the result is reported.
                        if (GameSDK.this.phoneLoginFlag) {
                            GameSDK.this.mPassword = GameSDK.this.mToken;
                            GameSDK.this.phoneLoginFlag = false;
                        }
                        EventUtil.loginResult(GameSDK.this.mContext, GameSDK.this.mAccount, GameSDK.this.mPassword, GameSDK.this.mAccountFlag, jsonObject, "0");
                    } else if (TextUtils.equals("-6", code)) {
                        PhoneRegister phoneRegisterDialog = new PhoneRegister(GameSDK.this.mContext);
                        if (!phoneRegisterDialog.isShowing()) {
                            phoneRegisterDialog.show();
                        }
                        GameSDK.this.mLoadingDialog.dismiss();
                    } else if (TextUtils.equals("-3", code)) {
                        ToastUtil.showToast(GameSDK.this.mContext, "未成年人保护时间已到，请明天继续");
                    } else {
                        ToastUtil.showToast(GameSDK.this.mContext, msg);
                    }
                } catch (Exception exception) {
                    // Any exception thrown in these branches, including one from a dialog or
                    // toast, is only printed.
                    exception.printStackTrace();
                }
            }

            // Network failures show the failure reason after the loading dialog is closed.
            public void callbackError(String msg) {
                GameSDK.this.mLoadingDialog.dismiss();
                ToastUtil.showToast(GameSDK.this.mContext, "登录失败， 原因：" + msg);
            }
        };

    /**
     * Handles the certification query that pay sends when the real-name code is not 0. It either
     * opens the real-name dialog, opens the payment, or refuses the payment because of the
     * recharge limits.
     */
    private NetHttpUtil.DataCallback<JSONObject> checkIdCardkCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        public void callbackError(String msg) {
            ToastUtil.showToast(GameSDK.this.mContext, "查询实名认证失败" + msg);
        }

        public void callbackSuccess(JSONObject jsonObject) {
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (TextUtils.equals("0", code)) {
                // A missing age counts as 18. Only an age of exactly 0 opens the real-name dialog
                // in "pay" mode, which opens the payment once the identity is accepted.
                if (jsonObject.optJSONObject("data").optInt("age", 18) == 0) {
                    new RealNameIdentity(GameSDK.this.mContext, UserModel.getInstance().getUid(), "pay").show();
                } else {
                    // A missing "data" or "recharge_limit" object throws here; the exception is
                    // caught and printed, so no payment opens.
                    try {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject rechargeLimit = data.optJSONObject("recharge_limit");
                        // An absent limit reads as 0, and then any positive price is refused.
                        Integer each = rechargeLimit.optInt("each");
                        Integer monthly = rechargeLimit.optInt("monthly");
                        String monthlyRechargeSum = data.optString("monthly_recharge_sum");
                        // Both sides are truncated to int. For example, price 30.9 becomes 30,
                        // each is 50, monthly is 200 and monthly_recharge_sum "180.5" becomes 180,
                        // so the remaining amount is 20. Since 30 is more than 20, the limit toast
                        // is shown.
                        if (((int)mPrice) <= each&&((int)mPrice) <= (monthly - Double.valueOf(monthlyRechargeSum).intValue())) {
                            GameSDK.this.openPayActivity(GameSDK.this.mContext, GameSDK.this.mOther, GameSDK.this.mServerName, GameSDK.this.mTime, GameSDK.this.mUrl);
                        } else {
                            Toast.makeText(GameSDK.this.mContext, "您当前充值已超过限制", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtil.showToast(GameSDK.this.mContext, "查询实名认证失败" + msg);
            }
        }
    };
    /**
     * Reply handler for role-data submission; it ignores both success and error.
     */
    NetHttpUtil.DataCallback<JSONObject> onSubCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        public void callbackSuccess(JSONObject jsonObject) {
        }

        public void callbackError(String msg) {
        }
    };
    /**
     * Running rotation in radians around x, y and z, summed from the gyroscope rates.
     */
    private float[] angle = new float[3];
    private float mAnglex;
    private float mAngley;
    private boolean isSendMessage = false;
    /**
     * Accelerometer speed above which isSendMessage is set.
     */
    private int shakeThreshold = 500000;
    private int count = 0;
    long[] mHits = new long[COUNTS];
    /**
     * Handles two sensor types. Gyroscope rates are summed into angles, and a turn past 180
     * degrees around y posts SENSOR_SHAKE to handler, which shows the floating button.
     * Accelerometer samples at least UPDATE_INTERVAL apart only update isSendMessage.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent sensorEvent) {
            // An event without a sensor shows a toast and is dropped.
            if (sensorEvent.sensor == null) {
                Toast.makeText(GameSDK.this.mContext, "没有此传感器", Toast.LENGTH_SHORT).show();
                return;
            }
            // 我们处理陀螺仪
            if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // The first gyroscope event has no earlier timestamp, so it only records its own
                // time.
                if (GameSDK.this.timestamp != 0.0f) {
                    // For events 20 ms apart, 20,000,000 ns times 1e-9 gives dt = 0.02 s.
                    float dt = (sensorEvent.timestamp - GameSDK.this.timestamp) * NS2S;
                    // 角度相加
                    GameSDK.this.angle[0] = GameSDK.this.angle[0] + (sensorEvent.values[0] * dt);
                    // A rate in rad/s times dt in seconds gives the angle added in this step.
                    GameSDK.this.angle[1] = GameSDK.this.angle[1] + (sensorEvent.values[1] * dt);
                    GameSDK.this.angle[2] = GameSDK.this.angle[2] + (sensorEvent.values[2] * dt);
                    GameSDK.this.mAnglex = (float) Math.toDegrees(GameSDK.this.angle[0]);
                    GameSDK.this.mAngley = (float) Math.toDegrees(GameSDK.this.angle[1]);
                    float degrees = (float) Math.toDegrees(GameSDK.this.angle[2]);
                    // Only the y angle is tested. For example, about 3.2 rad/s held for one second
                    // gives roughly 183 degrees, which posts the message and resets the degree
                    // fields.
                    if (Math.abs(GameSDK.this.mAngley) > 180.0f) {
                        Message message = new Message();
                        message.what = SENSOR_SHAKE;
                        GameSDK.this.handler.sendMessage(message);
                        GameSDK.this.mAnglex = 0.0f;
                        GameSDK.this.mAngley = 0.0f;
                    }
                }
                // Saved so the next gyroscope event can compute its dt.
                GameSDK.this.timestamp = sensorEvent.timestamp;
            }
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = currentTimeMillis - GameSDK.this.mLastUpdateTime;
                // The baseline time and axis values move only when a sample passes this gap, so
                // dropped samples never become the baseline.
                if (elapsed >= UPDATE_INTERVAL) {
                    GameSDK.this.mLastUpdateTime = currentTimeMillis;
                    float x = sensorEvent.values[0];
                    float y = sensorEvent.values[1];
                    float z = sensorEvent.values[2];
                    float deltaX = x - GameSDK.this.mLastX;
                    float deltaY = y - GameSDK.this.mLastY;
                    float deltaZ = z - GameSDK.this.mLastZ;
                    GameSDK.this.mLastX = x;
                    GameSDK.this.mLastY = y;
                    GameSDK.this.mLastZ = z;
                    // The speed is the change in acceleration divided by elapsed milliseconds,
                    // times 10000. With elapsed = 100 the change must exceed 5000 to pass the threshold
                    // of 500000.
                    if ((float) (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / elapsed * 10000.0) > GameSDK.this.shakeThreshold) {
                        // The flag follows each compared sample, so it reads true only while the
                        // latest change was above the threshold.
                        GameSDK.this.isSendMessage = true;
                    } else {
                        GameSDK.this.isSendMessage = false;
                    }
                }
            }
        }
    };

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * builds this object. SENSOR_SHAKE clears isSendMessage and shows the floating button for
     * mContext; other message codes are ignored.
     */
    @SuppressLint({"HandlerLeak"})
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case SENSOR_SHAKE:
                    GameSDK.this.isSendMessage = false;
                    GameSDK.getInstance().showFloatButton(GameSDK.this.mContext);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Bound to the main looper no matter which thread creates the singleton.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered listeners in the order they were added. Every broadcast method goes through them
     * in that order, except onInitCallback.
     */
    private List<ISdkListener> listeners = new ArrayList();
    private List<IActivityCallback> activityCallbacks = new ArrayList(1);
    private String mChannelId;
    private String mServerId;
    /**
     * A value of 0 means no gyroscope event has arrived yet.
     */
    private float timestamp = 0.0f;
    ShakeListener mShakeListener = null;
    /**
     * Set to false while the log dialog clears its radio selection. Clearing fires the
     * checked-change listener, and without this guard it would open LogActivity.
     */
    boolean clearCheck = true;
    RadioGroup log_rg;
    /**
     * Starts true. A version reply with logswitch "1" turns it off, and nothing in this class
     * turns it back on.
     */
    boolean logswitch = true;
    private Vibrator vibrator;

    /**
     * Builds the payment URL and opens the payment either directly or after a certification check.
     * Everything the later steps need is kept in fields: mOther, mPrice, mServerName, mTime and
     * mUrl.
     */
    @Override
    public void pay(Activity activity, PayParams params) {
        // 是否安装微信
        String weChatAppInstalled = this.isWeChatAppInstalled(mContext);
        // 是否安装支付宝
        String aliPayInstalled = this.isAliPayInstalled(mContext);
        // 记录本地交易ID和交易金额
        BackupParams.transactionId = params.getExtension();
        // The price goes through a string first; for example, a price of 6.0 becomes "6.0" and
        // then 6.0f. BackupParams is written before the token check, so it is updated even when
        // the user is not logged in.
        BackupParams.currencyAmount = Float.parseFloat("" + params.getPrice());

        mOther = params.getExtension();
        mPrice = params.getPrice();
        String productName = params.getProductName();
        String orderID = params.getOrderID();
        String productDesc = params.getProductDesc();
        mServerName = params.getServerName();

        UserModel userModel = UserModel.getInstance();
        String mToken = userModel.getToken();
        // With no token, only a toast is shown, and no URL or dialog is created.
        if (mToken == null) {
            ToastUtil.showToast(activity, "请先登录");
        } else {
            // This time is passed to openPayActivity, which uses it to ignore opens closer than
            // 1.5 seconds apart.
            mTime = System.currentTimeMillis();
            mSuid = params.getsUid();
            mChannelId=params.getChannelId();

            // getOrientation returns true (landscape) when the parameter is missing.
            boolean landscape = getInstance().getOrientation();
            if (landscape) {// 横屏
                domainName = ConstantValue.XYPAYLANDSCAPEURL;
            } else {
                domainName = ConstantValue.XYPAYURL;
            }

            // 混服时在扩展参数后附加小号ID
            if (getInstance().getSDKParams().getBoolean("isMixtureJf")) {
                // For example, extension "abc" and sUid "7" give "abc__7". The changed value is
                // what goes into the URL and into the pay dialog.
                mOther = mOther + "__" + mSuid;
            }

            // The URL begins "?&amount=". Text values pass through encodeParam, while amount,
            // fixed values and the installed flags are added as they are.
            StringBuilder payUrlSb = new StringBuilder();
            payUrlSb.append(domainName);
            payUrlSb.append("?");
            // mPrice is a double, so a price of 6 is written as "6.0".
            payUrlSb.append("&amount=").append(mPrice);// 金额
            payUrlSb.append("&currency_type=CNY");//币种固定填人民币
            payUrlSb.append("&currency_name=").append(encodeParam(productName));// 商品名称
            payUrlSb.append("&other=").append(encodeParam(mOther));// 扩展(用于支付后回调携带参数)
            payUrlSb.append("&cp_order_id=").append(encodeParam(orderID));// CP订单号
            payUrlSb.append("&targ=").append("quickpay");// 充值通道
            payUrlSb.append("&device_info=").append("AND_WAP");
            // The package name of the host game is sent as the merchant app id.
            payUrlSb.append("&mch_app_id=").append(encodeParam(mContext.getPackageName()));// 支付时手游包名

            String smallUid = userModel.getSmallUid();// 双账号的小号id
            String loginAccount = userModel.getLogin_account();// 双账号的小号用户名
            // The small-account id and login name are sent, not the main uid.
            payUrlSb.append("&uid=").append(encodeParam(smallUid));
            payUrlSb.append("&username=").append(encodeParam(loginAccount));

            payUrlSb.append("&web_pay=1");//是否走网页 1：网页 0：app

            payUrlSb.append("&_androidid=").append(encodeParam(Phoneuitl.getAndroidId(activity)));
            // 渠道ID
            payUrlSb.append("&cid=").append(encodeParam(getInstance().getChannelID()));

            payUrlSb.append("&aid=").append(encodeParam(params.getAid()));
            payUrlSb.append("&order_ctype=").append(encodeParam(params.getOrder_ctype()));
            payUrlSb.append("&cps_id=").append(encodeParam(params.getCps_id()));

            payUrlSb.append("&isWeChatAppInstalled=").append(weChatAppInstalled);// 是否安装微信
            payUrlSb.append("&isAliAppInstalled=").append(aliPayInstalled);// 是否安装支付宝

            payUrlSb.append("&ctype=").append(encodeParam(getInstance().getCtype()));

            // 角色信息
            payUrlSb.append("&roleId=").append(encodeParam(params.getRoleId()));
            payUrlSb.append("&roleName=").append(encodeParam(params.getRoleName()));
            payUrlSb.append("&serverId=").append(encodeParam(params.getServerId()));
            payUrlSb.append("&serverName=").append(encodeParam(params.getServerName()));

            mUrl = payUrlSb.toString();
            // The real-name code is turned into a string and compared with "0". Any other value
            // sends the certification query, and checkIdCardkCallback then opens the payment from
            // the fields saved above.
            if (TextUtils.equals("0", String.valueOf(getInstance().getRealInfoCode()))) {
                openPayActivity(activity, mOther, mServerName, mTime, mUrl);
            } else {
                HttpUtil.checkCertification(mContext, UserModel.getInstance().getUid(), checkIdCardkCallback);
            }
        }
    }

    /**
     * String.valueOf turns null into the text "null", so a null parameter is sent as that word.
     * UTF-8 is a charset every Java platform must support, so the fallback branch is a formality.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    public void hideFloatButton() {
        FloatPresentImpl.getInstance().hideFloat();
    }

    /**
     * A suspensionswitch of "1" stops the method before anything else. A logged-in user triggers a
     * message-hint request, and the button is shown only when that request succeeds. A user who is
     * not logged in gets a toast.
     */
    @Override
    public void showFloatButton(Activity activity) {
        if ("1".equals(VersionMessage.suspensionswitch)) {
            return;
        }
        if (UserModel.getInstance().isLogin()) {
            String uid = UserModel.getInstance().getUid();
            HttpUtil.msgHint(this.mContext, uid, new NetHttpUtil.DataCallback<JSONObject>() {
                public void callbackError(String msg) {
                }

                public void callbackSuccess(JSONObject jsonObject) {
                    MessageHint.getInstance().jsonParse(jsonObject);
                    // For example, zero new gifts and zero messages but an unbound phone
                    // (getPhoneBind() == 0) still sets the flag.
                    GameSDK.readMsgFlag = MessageHint.getInstance().newGiftMum != 0 || MessageHint.getInstance().newMsgNum != 0 || UserModel.getInstance().getPhoneBind() == 0 || UserModel.getInstance().getIdcardBind() == 0;
                    // The button is shown on the activity passed in, while the hint request uses
                    // mContext.
                    FloatPresentImpl.getInstance().showFloatBtn(activity);
                }
            });
            return;
        }
        Toast.makeText(this.mContext, "请先登录", Toast.LENGTH_LONG).show();
    }

    public void hideFloatMenu() {
        FloatPresentImpl.getInstance().hideFloatMenu();
    }

    @Override
    public void restart() {
    }

    public void onSDKPause() {

    }

    public void onSDKResume() {

    }

    public void onSDKDestory() {

    }

    /**
     * Saves the server id right away, then builds the role JSON and submits it from the UI thread
     * of getContext(). The reply goes to onSubCallback, which ignores it.
     */
    @Override
    public void uploadGameData(final GameData params) {
        this.mServerId = params.getServerId();
        getContext().runOnUiThread(new Runnable() {
            @SuppressLint("NewApi")
            public void run() {
                JSONObject jsonObject = new JSONObject();
                String roleInfo;
                try {
                    jsonObject.put("role", params.getRoleLevel());
                    jsonObject.put("rolename", params.getRoleName());
                    jsonObject.put("serviceName", params.getServerName());
                    roleInfo = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the JSON cannot be built, an empty role string is still submitted
                    // together with the server id.
                    roleInfo = "";
                }
                HttpUtil.submitServerData(GameSDK.this.getContext(), params.getServerId(), roleInfo, GameSDK.this.onSubCallback);
            }
        });

    }

    @SuppressLint("NewApi")
    public String getServerId() {
        // Returns "" until uploadGameData has stored a non-empty id.
        return TextUtils.isEmpty(this.mServerId) ? "" : this.mServerId;
    }

    /**
     * The reply updates the protocol text and the real-name code through onActiveCallBack.
     */
    private void active(String jhID) {
        HttpUtil.active(getContext(), jhID, onActiveCallBack);
    }

    /**
     * Builds diagnostic text from several identifier sources, but only the OAID result, or the
     * fallback chain in savedeviceno, is saved. Saving happens in the asynchronous IGetter
     * callbacks, not before this method returns.
     */
    private void getDeviceId() {
        final StringBuilder builder = new StringBuilder();
        builder.append("UniqueID: ");
        String uniqueID = DeviceID.getUniqueID(mContext);
        if (TextUtils.isEmpty(uniqueID)) {
            builder.append("DID/IMEI/MEID获取失败");
        } else {
            builder.append(uniqueID);
        }
        builder.append("\n");
        builder.append("AndroidID: ");
        String androidID = DeviceID.getAndroidID(mContext);
        if (TextUtils.isEmpty(androidID)) {
            builder.append("AndroidID获取失败");
        } else {
            builder.append(androidID);
        }
        builder.append("\n");
        builder.append("WidevineID: ");
        String widevineID = DeviceID.getWidevineID();
        if (TextUtils.isEmpty(widevineID)) {
            builder.append("WidevineID获取失败");
        } else {
            builder.append(widevineID);
        }
        builder.append("\n");
        builder.append("PseudoID: ");
        builder.append(DeviceID.getPseudoID());
        builder.append("\n");
        builder.append("GUID: ");
        builder.append(DeviceID.getGUID(mContext));
        builder.append("\n");
        // The builder is shared with the callbacks below, which add the OAID line to it.
        builder.append("supported: ").append(DeviceID.supportedOAID(mContext));
        builder.append("\n");
        DeviceID.getOAID(mContext, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                builder.append("OAID/AAID: ").append(result);
                Log.e("jxps", "onOAIDGetComplete : " + builder.toString());
                // A successful result is saved as given.
                savedeviceno(result);
            }

            @Override
            public void onOAIDGetError(Exception error) {
                // 获取OAID失败
                builder.append("OAID/AAID: ").append(error);
                Log.e("jxps", "onOAIDGetError : " + builder.toString());
                // On error an empty string is passed, so savedeviceno falls back to the other
                // identifiers.
                savedeviceno("");
            }
        });
    }

    /**
     * Reply to the activation request sent from checkNetwork.
     */
    NetHttpUtil.DataCallback<JSONObject> onActiveCallBack = new NetHttpUtil.DataCallback<JSONObject>() {
        public void callbackError(String msg) {
            LogHelper.i(TAG, "获取激活信息失败!");
        }

        public void callbackSuccess(JSONObject jsonObject) {
            // A missing code reads as 0 and is treated as success. A failure code leaves the
            // protocol text and real-name code as they were.
            if (jsonObject.optInt("code", 0) == 0) {
                String msg = jsonObject.optString("msg");
                String protocol = jsonObject.optString("protocol_new").trim();
                // A missing real_verification stores 0, which lets pay skip the certification
                // check.
                int realVerification = jsonObject.optInt("real_verification", 0);
                GameSDK.this.setProtocolNew(protocol);
                GameSDK.this.setRealInfoCode(realVerification);
            }
        }
    };

    /**
     * Returns "" when the parameters are not loaded or have no PrivateKey entry.
     */
    public String getPrivateKey() {
        return this.developInfo != null && this.developInfo.contains("PrivateKey") ? this.developInfo.getString("PrivateKey") : "";
    }

    private GameSDK() {
    }

    /**
     * Creates the instance without any locking.
     */
    public static GameSDK getInstance() {
        if (instance == null) {
            instance = new GameSDK();
        }
        return instance;
    }


    /**
     * Reply to the version request sent from requestInitConfig, which runs separately from the
     * config request.
     */
    private NetHttpUtil.DataCallback<JSONObject> getVersionCallback = new NetHttpUtil.DataCallback<JSONObject>() {

        @Override
        public void callbackError(String msg) {
            LogHelper.i(TAG, "获取版本配置数据失败");
            LogHelper.i("XYSDK", "获取版本配置数据失败");
        }

        @Override
        public void callbackSuccess(JSONObject jsonObject) {
            VersionMessage.getInstance().jsonParse(jsonObject);
            String logswitate = jsonObject.optString("logswitch");
            // Any value other than "1", including a missing one, leaves logswitch as it is.
            if (logswitate.equals("1")) {
                logswitch = false;
            }
        }

    };

    /**
     * Reply to the config request. Only this handler and initConfigSuc decide whether the game
     * gets the init success or init failure callback.
     */
    private NetHttpUtil.DataCallback<JSONObject> onConfigCallBack = new NetHttpUtil.DataCallback<JSONObject>() {

        @Override
        public void callbackError(String msg) {
            LogHelper.i(TAG, "获取服务端配置文件数据失败");
            // init sends this request only after setSDKListener has added a non-null listener, so
            // the list that onInitCallback reads is not empty here.
            getInstance().onInitCallback(SdkCode.CODE_INIT_FAIL, "init fail");
        }

        @Override
        public void callbackSuccess(JSONObject jsonObject) {
            ConfigMessage.getInstance().jsonParse(jsonObject);
            initConfigSuc();
        }
    };

    /**
     * Reports success only when the parsed config has main data. When it has none, no init
     * callback is sent at all.
     */
    private void initConfigSuc() {

        if (ConfigMessage.getInstance().getMainData() != null) {
            LogHelper.i(TAG, "获取服务端配置文件数据成功");
            getInstance().onInitCallback(SdkCode.CODE_INIT_SUCCESS, "init success");
        }
    }

    /**
     * Builds the log dialog, then listens for shakes. Each shake stops the listener, waits 1000
     * ms, and then toggles the dialog and restarts the listener. When logswitch is off, the
     * listener is not restarted, so later shakes get no response.
     */
    private void initLog() {
        initView();
        mShakeListener = new ShakeListener(this.mContext);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                mShakeListener.stop();
                // new Handler() binds to the looper of the thread that delivers the shake
                // callback.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (logswitch) {// 日志开关打开时才响应摇一摇
                            // A shake while the dialog is open closes it; a shake while it is
                            // closed opens it with no option selected.
                            if (!dialog.isShowing()) {
                                dialog.show();
                                clearCheck = false;
                                // Clearing the selection while the guard is off keeps the radio
                                // listener from starting LogActivity.
                                log_rg.clearCheck();
                                clearCheck = true;
                            } else {
                                dialog.dismiss();
                            }
                            mShakeListener.start();
                        }

                    }
                }, 1000);
            }
        });
    }

    /**
     * Looks up the layout, radio group and style by resource name. It maps the three radio buttons
     * to LogActivity modes 0, 2 and 3, and places the view in a dialog.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "solvizo_dialog_log"), null);
        log_rg = (RadioGroup) view.findViewById(ResourceUtil.getId(mContext, "log_rg"));
        log_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (clearCheck) {
                    // Resource ids are looked up again on every change, and an id that matches
                    // none of the three buttons does nothing.
                    if (id == ResourceUtil.getId(mContext, "catch_rb")) {
                        LogActivity.startAction(mContext, 0);
                    } else if (id == ResourceUtil.getId(mContext, "login_rb")) {
                        LogActivity.startAction(mContext, 2);
                    } else if (id == ResourceUtil.getId(mContext, "pay_rb")) {
                        LogActivity.startAction(mContext, 3);
                    }
                }
            }
        });

        dialog = new Dialog(mContext, ResourceUtil.getStyleId(mContext, "dialog_logtype"));
        // ViewGroup.LayoutParams sizes are in pixels, so the content is 400 by 500 pixels whatever
        // the screen density.
        ViewGroup.LayoutParams mParam = new ViewGroup.LayoutParams(400, 500);
        dialog.setTitle("日志类型");
        dialog.addContentView(view, mParam);
    }

    public Bundle getMetaData() {
        return this.metaData;
    }

    /**
     * Checks up to 30 running services for a fixed class name. On Android 8.0 and later,
     * getRunningServices lists only the caller's own services.
     */
    public static boolean isWorked() {
        ActivityManager activityManager = (ActivityManager) getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(30);
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals("com._65.sdk.service.HeartbeatService")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the heartbeat service only when isWorked finds no match and uid is not null. The URL
     * puts the game id in the host, uses page plus ".html" as the path and uid as the query.
     */
    public void startHeartServer(Activity activity, String page, String uid) {
        if (!isWorked()) {
            String gameId = getInstance().getSDKParams().getString("GameID");
            Intent intent = new Intent(activity, HeartbeatService.class);
            String url = "http://" + gameId + ".tj.heartbeat.example/" + page + ".html?uid=" + uid;
            if (uid != null) {
                intent.putExtra("url", url);
                activity.startService(intent);
            }
        }
    }

    /**
     * Only the first registered listener receives init results.
     */
    public void onInitCallback(int code, String data) {
        if (this.listeners != null) {
            this.listeners.get(0).onInitCallback(code, data);
        }
    }

    /**
     * Sends the user model to every registered listener in the order they were added; the logout,
     * pay, switch-account and anti-addiction broadcasts below work the same way.
     */
    public void onLoginCallback(UserModel userModel) {
        for (ISdkListener listener : this.listeners) {
            listener.onLoginCallback(userModel);
        }
    }

    public void onLogoutCallback(int code, String data) {
        for (ISdkListener listener : this.listeners) {
            listener.onLogoutCallback(code, data);
        }
    }

    public void onPayResult(String payInfo) {
        for (ISdkListener listener : this.listeners) {
            listener.onPayCallback(payInfo);
        }
    }

    public void onTTResightCallback() {
        for (ISdkListener listener : this.listeners) {
            listener.onTTResightCallback();
        }
    }

    public void onSwitchAccountCallback() {
        for (ISdkListener listener : this.listeners) {
            listener.onSwitchAccountCallback();
        }
    }

    public void onqueryAntiAddictionCallback(int code, String msg) {
        for (ISdkListener listener : this.listeners) {
            listener.onqueryAntiAddictionCallback(code, msg);
        }
    }

    /**
     * Null and an already registered listener are ignored, so each listener is called at most once
     * per event.
     */
    public void setSDKListener(ISdkListener iSdkListener) {
        if (!this.listeners.contains(iSdkListener) && iSdkListener != null) {
            this.listeners.add(iSdkListener);
        }
    }

    /**
     * Reopens the payment with the values saved by the most recent pay call.
     */
    public void openPay() {
        openPayActivity(this.mContext, mOther, mServerName, mTime, mUrl);
    }

    /**
     * Ignores an open that comes within 1.5 s of the previous one, and records the time even when
     * the open is ignored. For example, times 10,000 then 11,000 differ by 1,000, so the second is
     * ignored; a third at 12,000 also differs by 1,000 from the updated 11,000.
     */
    private void openPayActivity(Activity activity, String other, String serverName, long time, String url) {
        // 两次打开间隔需超过1.5秒
        if (time - lastClickTime > 1500) {
            // 拼接区服名以区分CP订单号
            String installUrl = VerifyUtil.installUrl(activity, url, serverName + "_");

            // A landscape game gets a 420 by 280 pay dialog, a portrait game gets 280 by 420.
            boolean orientation = getInstance().getOrientation();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int halfWidth = displayMetrics.widthPixels / 2;
            int halfHeight = displayMetrics.heightPixels / 2;
            if (orientation) {
                new PayDialog(activity, installUrl, other, 420, 280, true).show();
            } else {
                new PayDialog(activity, installUrl, other, 280, 420, true).show();
            }
        }
        lastClickTime = time;
    }

    /**
     * Saves one device number under "deviceno_flag", using the first non-empty value in this
     * order: the OAID passed in, the unique id, the Android id, the pseudo id, and finally the
     * GUID.
     */
    private void savedeviceno(String deviceNo) {

        SharedPreferences.Editor devicenoEditor = this.mContext.getSharedPreferences("deviceno", Context.MODE_PRIVATE).edit();

        if (!deviceNo.isEmpty())
            devicenoEditor.putString("deviceno_flag", deviceNo);
        else if (!DeviceID.getUniqueID(this.mContext).isEmpty())
            devicenoEditor.putString("deviceno_flag", DeviceID.getUniqueID(this.mContext));
        else if (!DeviceID.getAndroidID(this.mContext).isEmpty())
            devicenoEditor.putString("deviceno_flag", DeviceID.getAndroidID(this.mContext));
        else if (!DeviceID.getPseudoID().isEmpty())
            devicenoEditor.putString("deviceno_flag", DeviceID.getPseudoID());
        else
            devicenoEditor.putString("deviceno_flag", DeviceID.getGUID(this.mContext));
        // commit writes synchronously, so the value is on disk when this returns.
        devicenoEditor.commit();
    }


    /**
     * The activity, sensor manager and vibrator are stored even when the listener is null. In that
     * case only a toast is shown, and no parameters, network requests or device ids follow.
     */
    @SuppressLint("NewApi")
    public void init(Activity activity, final String jhID, ISdkListener sdkListener) {
        this.mContext=activity;

        Log.e("XYSDK", Thread.currentThread() + "123"+"inti");

        // setSensorManager below writes the same value to the same field again.
        this.sensorManager = (SensorManager) this.mContext.getSystemService(Context.SENSOR_SERVICE);
        setSensorManager(sensorManager);
        this.vibrator = (Vibrator) this.mContext.getSystemService(Context.VIBRATOR_SERVICE);


        if (sdkListener == null) {
            ToastUtil.showToast(activity, "I65SDKListener参数不能为null");
        } else {
            // Parameters are loaded before the network check, because the activation and pay paths
            // read them through the getters.
            parseSDKParams(activity);
            setSDKListener(sdkListener);
            checkNetwork(activity, jhID);
            getDeviceId();


        }
    }

    /**
     * The two-argument init does nothing; only the overload that takes jhID starts the SDK.
     */
    @Override
    public void init(Activity activity, ISdkListener sdkListener) {

    }

    /**
     * With a network, this sends activation and then the config and version requests. Without one,
     * it shows a dialog whose button opens the wireless settings, but init is not retried
     * afterwards.
     */
    public void checkNetwork(Activity activity, final String jhID) {
        if (NetWorkUtil.isNetworkAvailable(activity)) {
            active(jhID);
            requestInitConfig(activity);
            return;
        }
        ProgressDialogUtil.showInfoDialog(activity, "提示", "当前网络不稳定,请检查您的网络设置！", 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // Settings open only if the network is still down when the button is pressed.
                if (!NetWorkUtil.isNetworkAvailable(GameSDK.this.getContext())) {
                    Intent intent;
                    // On API levels above 10 the settings action is used; older levels need the
                    // explicit settings component.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent("android.settings.WIRELESS_SETTINGS");
                    } else {
                        intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                        intent.setAction("android.intent.action.VIEW");
                    }
                    GameSDK.this.getContext().startActivityForResult(intent, 0);
                }
            }
        }, "确定", null, null, false);
    }

    /**
     * Sends both requests one after another; their replies come back independently through the two
     * callback fields.
     */
    private synchronized void requestInitConfig(Context context) {
        HttpUtil.requestInitConfig(context, this.onConfigCallBack);
        HttpUtil.getVersion(context, getVersionCallback);

    }

    /**
     * As with listeners, null and duplicate callbacks are skipped.
     */
    public void setActivityCallback(IActivityCallback iActivityCallback) {
        if (!this.activityCallbacks.contains(iActivityCallback) && iActivityCallback != null) {
            this.activityCallbacks.add(iActivityCallback);
        }
    }

    public void parseSDKParams(Context context) {
        this.developInfo = PluginFactory.getInstance().getSDKParams(context);
    }

    public SDKParams getSDKParams() {
        return this.developInfo;
    }

    /**
     * Falls back to "0" without parameters or an aid entry. login overwrites this entry with its
     * argument.
     */
    public String getAid() {
        return this.developInfo != null && this.developInfo.contains("aid") ? this.developInfo.getString("aid") : "0";
    }

    public void setDebug(boolean debug) {
        LogHelper.setLOGDBUG(debug);
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * A name that starts with "." gets DEFAULT_PKG_NAME in front of it, so ".App" becomes
     * "com.xy.sdk.App". Empty names and reflection failures return null. A class that does not
     * implement IApplicationListener throws a ClassCastException, which is not caught.
     */
    private IApplicationListener newApplicationInstance(Application application, String name) {
        if (!(name == null || SDKTools.isNullOrEmpty(name))) {
            String className;
            if (name.startsWith(".")) {
                StringBuilder stringBuilder = new StringBuilder(DEFAULT_PKG_NAME);
                stringBuilder.append(name);
                className = stringBuilder.toString();
            } else {
                className = name;
            }
            try {
                // Needs a public no-argument constructor.
                return (IApplicationListener) Class.forName(className).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The exit request uses the token before clearUser removes it, and then every listener gets
     * the logout success code.
     */
    @Override
    public void logout() {
        HttpUtil.exitAccount(this.mContext, UserModel.getInstance().getToken());
        UserModel.getInstance().clearUser();
        getInstance().onLogoutCallback(SdkCode.CODE_LOGOUT_SUCCESS, "logout success");
    }

    public Activity getContext() {
        return this.mContext;
    }

    /**
     * Length of a 3-axis vector; for example, (3, 4, 0) gives 5.0.
     */
    public double magnitude(float x, float y, float z) {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * The handler is set when the object is built, so the runnable is queued on the main looper
     * and runs later even when this is called from the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (this.mainThreadHandler != null) {
            this.mainThreadHandler.post(runnable);
        } else if (this.mContext != null) {
            this.mContext.runOnUiThread(runnable);
        }
    }

    /**
     * Forwards onCreate to each registered activity callback in the order they were added; the
     * lifecycle methods below forward the same way.
     */
    public void onCreate() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onCreate();
            }
        }
    }

    public void onStart() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onRestart() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onResume() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onResume();
            }
        }

    }

    public void onPause() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    public void onStop() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onStop();
            }
        }

    }

    public void onDestroy() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onBackPressed() {
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Defaults to false when the parameters or the entry are missing.
     */
    public boolean isShowSmallAccount() {
        return this.developInfo != null && this.developInfo.contains("isShowSmallAccount") ? this.developInfo.getBoolean("isShowSmallAccount").booleanValue() : false;
    }

    public String getSDKUserID() {
        return this.sdkUserID;
    }

    /**
     * Parameters that are missing give "0" for GameID, CHANNEL_ID, CID and ctype, "1.0.0" for
     * sdkVersion, and "" for the key getters.
     */
    public String getGameID() {
        return this.developInfo != null && this.developInfo.contains("GameID") ? this.developInfo.getString("GameID") : "0";
    }

    public String getChannelID() {
        return this.developInfo != null && this.developInfo.contains("CHANNEL_ID") ? this.developInfo.getString("CHANNEL_ID") : "0";
    }

    public String getCid() {
        return this.developInfo != null && this.developInfo.contains("CID") ? this.developInfo.getString("CID") : "0";
    }

    public String getCtype() {
        return this.developInfo != null && this.developInfo.contains("ctype") ? this.developInfo.getString("ctype") : "0";
    }

    public String getSDKVersion() {
        return this.developInfo != null && this.developInfo.contains("sdkVersion") ? this.developInfo.getString("sdkVersion") : "1.0.0";
    }

    /**
     * True only when the parameters exist, contain isMixtureJf and that value is true.
     */
    public boolean getIsMaxtureJfStatus() {
        return this.developInfo != null && this.developInfo.contains("isMixtureJf") && this.developInfo.contains("isMixtureJf") && this.developInfo.getBoolean("isMixtureJf").booleanValue();
    }

    public String getTalkingdataAppkey() {
        return this.developInfo != null && this.developInfo.contains("TALKINGDATA_APPKEY") ? this.developInfo.getString("TALKINGDATA_APPKEY") : "";
    }

    public String getTalkingdataChannelid() {
        return this.developInfo != null && this.developInfo.contains("TALKINGDATA_CHANNELID") ? this.developInfo.getString("TALKINGDATA_CHANNELID") : "";
    }

    public String getGameKey() {
        return this.developInfo != null && this.developInfo.contains("GAME_KEY") ? this.developInfo.getString("GAME_KEY") : "";
    }

    public String getPayVertiverCode() {
        return this.payVertiverCode;
    }

    public void setPayVertiverCode(String payVertiverCode) {
        this.payVertiverCode = payVertiverCode;
    }

    /**
     * Defaults to landscape (true) when the entry is missing.
     */
    public boolean getOrientation() {
        return this.developInfo != null && this.developInfo.contains("isLandscape") ? this.developInfo.getBoolean("isLandscape").booleanValue() : true;
    }

    public void setSensorManager(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public SensorManager getSensorManager() {
        return this.sensorManager;
    }

    public void setOnSwitchAccountFlag(boolean flag) {
        onSwitchAccountFlag = flag;
    }

    /**
     * Picks one of three paths. With a stored small-account user id and a last user, it logs in
     * automatically. Without a small-account id but with a last user on a later launch, it opens
     * the quick-login dialog. Otherwise it opens the login-select dialog and marks the first
     * install as done.
     */
    @Override
    public void login(String aid) {
        // Writes the aid into the shared parameters, which getAid then returns; developInfo must
        // already be loaded by init.
        GameSDK.getInstance().getSDKParams().put("aid",aid);
        UserDao userDao = new UserDao();
        // Finds the user saved with the last-login flag "1", or null when there is none.
        UserBean lastLognUser = userDao.query("_LAST_LOGIN_FLAG", "1");

        // A stored dual-account user id means auto-login with the last logged-in user, if there is
        // one. This branch also clears the first-install flag.
        if(!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getChailUserId(this.mContext)) && lastLognUser != null){
            //有双账号，并且切换账号（打开游戏）或者（注销后）
            SharedPreferencesHelper.getInstance().setFirstInstallFlag(this.mContext, false);
            // The account comes from the last-login record, and the password and flag are read
            // again by username below.
            mAccount = lastLognUser.userName;
            mPassword = lastLognUser.pwd;
            mAccountFlag = lastLognUser.accountFlag;

            // Shown before the request and dismissed by either outcome of onLoginCallback, or
            // right away when the account is empty.
            this.mLoadingDialog = new LoadingDialog(this.mContext, "登陆中...",  ResourceUtil.getDrawableId(this.mContext, "solvizo_ic_dialog_loading"));
            this.mLoadingDialog.show();

            // An empty stored username stops the login with a prompt to pick an account.
            if (!this.mAccount.isEmpty()) {
                UserBean user = userDao.query("_USERNAME", this.mAccount);
                this.mPassword = user.pwd;
                this.mAccountFlag = user.accountFlag;
                // 11位纯数字账号按手机号登录
                if (this.mAccount.length() == 11 && Pattern.compile("[0-9]*").matcher(this.mAccount).matches()) {
                    // For example, "12345678901" is 11 digits and counts as a phone login. A
                    // stored value longer than 18 characters is sent as a token, a shorter one as
                    // the password.
                    this.mToken = user.pwd;
                    this.phoneLoginFlag = true;
                    if(user.pwd.length() > 18){
                        HttpUtil.login(this.mContext, this.mAccount, "", this.mToken, this.onLoginCallback);
                    }else{
                        HttpUtil.login(this.mContext, this.mAccount, user.pwd, "", this.onLoginCallback);
                    }
                } else {
                    HttpUtil.login(this.mContext, this.mAccount, this.mPassword, "", this.onLoginCallback);
                }
            } else {
                // Closes the loading dialog, since no request will dismiss it.
                this.mLoadingDialog.dismiss();
                ToastUtil.showToast(this.mContext, "请选择账号");
            }
        }else{
            //没双账号，非首次安装且有上次登录的用户
            if(!SharedPreferencesHelper.getInstance().getFirstInstallFlag(this.mContext) && lastLognUser !=null){
                // On later launches without a small-account id, the saved quick-login dialog is
                // shown again.
                if (this.mQuickLogin == null) {
                    this.mQuickLogin = new QuickLogin(getContext());
                }
                this.mQuickLogin.show();
            }else{
                //没双账号，第一次打开游戏
                SharedPreferencesHelper.getInstance().setFirstInstallFlag(this.mContext, false);

                // This path also runs when there is no last user, even after the first install.
                if (this.mLoginSelect == null) {
                    this.mLoginSelect = new LoginSelect(this.mContext);
                }
                this.mLoginSelect.show();
            }
        }
    }

    /**
     * Returns "1" when the package is not found and "0" when it is. From Android 11 on, the
     * installed list covers only packages visible to this app.
     */
    public String isWeChatAppInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        String result ="1"; // 默认没有安装，值为1，否则值为0

        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if(packageInfos != null){

            for (int i = 0; i < packageInfos.size(); i++){
                String packageName = packageInfos.get(i).packageName;
                // Package names are compared ignoring case, and the loop stops at the first match.
                if(packageName.equalsIgnoreCase("com.tencent.mm")){
                    result ="0";
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Uses the same "1" for absent and "0" for present convention. It checks whether any activity
     * can open a view intent for the custom scheme URI.
     */
    public String isAliPayInstalled(Context context) {

        String result ="1";
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // A null component means no installed activity handles the URI.
        ComponentName cn = it.resolveActivity(context.getPackageManager());
        if(cn !=null){
            result="0";
        }

        return result;
    }
}
