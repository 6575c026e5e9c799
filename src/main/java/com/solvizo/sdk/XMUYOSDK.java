/*
 * Holds the SDK's process-wide state in a lazily created singleton and passes application,
 * activity, launcher and result events on to registered listeners. onAppAttachBaseContext has to
 * run first. It loads plugin info, reads the SDKParams that most getters depend on, and builds the
 * application listener list from manifest meta-data. onAppCreate then hands the Application to
 * those listeners. init stores the Activity that isWorked, startHeartServer and the no-argument
 * lifecycle overloads use, sends a signature check request, and then either opens
 * XyPermissionActivity or initialises the user, pay and ad plugins.
 */
package com.solvizo.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvizo.sdk.adPlatform.ThreeAdPlatfrom;
import com.solvizo.sdk.launcherActivity.LanuncherActivityCallbackBase;
import com.solvizo.sdk.log.Log;
import com.solvizo.sdk.plugin.SOLVIZOPay;
import com.solvizo.sdk.plugin.SOLVIZOUser;
import com.solvizo.sdk.service.HeartbeatService;
import com.solvizo.sdk.utils.LogHelper;
import com.solvizo.sdk.utils.SignCheck;
import com.solvizo.sdk.utils.XmyHttpAsyncUtils;
import com.solvizo.sdk.verify.UToken;
import com.solvizo.sdk.verify._65Verify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class XMUYOSDK {

    private String mAppProject;
    /**
     * Created by the first getInstance call and never reset in this class.
     */
    private static XMUYOSDK instance;
    /**
     * These three start as the string "0" and change only through their setters near the end of
     * the class.
     */
    private String uid="0";
    private String channelUserId="0";
    private String appChannelName="0";

    /**
     * isLimitLogin starts as true and nothing in this class assigns it again, so this returns true
     * unless another class changes the field.
     */
    public Boolean getLimitLogin() {
        return isLimitLogin;
    }

    /**
     * Sets the static flag and LogHelper's flag together so isDebug and log output stay in step.
     * The flag is static, so it covers the whole process, not one instance.
     */
    public void setDebug(boolean isDebug) {
        XMUYOSDK.isDebug = isDebug;
        LogHelper.setLOGDBUG(isDebug);
    }

    public boolean isDebug() {
        return isDebug;
    }

    private static boolean isDebug = false;
    private String channel;
    /**
     * Null until onAppAttachBaseContext loads it. The getters below that check for null fall back
     * to defaults, but getIsMaxtureJfStatus, startHeartServer and init dereference it directly and
     * need it loaded.
     */
    private SDKParams developInfo;
    /**
     * Loaded only when developInfo has isMixtureJf set to true; otherwise it stays null.
     */
    private SDKParams mCpDevelopInfo;
    private String otherParams;
    /**
     * Key 1 holds developInfo and key 2 holds mCpDevelopInfo when that is loaded. The capacity of
     * 2 is only a sizing hint.
     */
    private Map<Integer, SDKParams> mSDKParamsMap = new HashMap<Integer, SDKParams>(2);

    /**
     * Passed unchanged as the prefix argument to SDKTools.getLogicChannel.
     */
    private static final String LOGIC_CHANNEL_PREFIX = "65channel#";
    /**
     * Meta-data key whose value is a comma-separated list of class names, each turned into an
     * application listener.
     */
    private static final String APP_PROXY_NAME = "solvizo_APPLICATION_PROXY_NAME";
    /**
     * Meta-data key naming one class, registered after the proxy listeners.
     */
    private static final String APP_GAME_NAME = "solvizo_Game_Application";
    /**
     * Prepended to class names that start with a dot, so ".Foo" becomes "com._65.sdk.Foo".
     */
    private static final String DEFAULT_PKG_NAME = "com._65.sdk";
    private static final String TAG = "XMUYOSDK";
    /**
     * Set only by onAuthResult, and only when the token reports success.
     */
    private String sdkUserID = null;
    private UToken tokenData = null;
    private Boolean isLimitLogin = true;
    /**
     * All three lists are created in the constructor and are never null afterwards. listeners and
     * activityCallbacks reject nulls and duplicates when added. applicationListeners is rebuilt on
     * every onAppAttachBaseContext call.
     */
    private List<IXMUYOSDKListener> listeners;
    private List<IActivitySolvizoCallback> activityCallbacks;
    private List<IApplicationSolvizoListener> applicationListeners;
    private Application application;
    /**
     * The Activity given to init. It stays null before init, and the no-argument lifecycle
     * overloads pass it on as it is.
     */
    private Activity context;
    private Bundle metaData;
    /**
     * Gets an XYLanuncherActivity instance when that class loads, otherwise a plain
     * LanuncherActivityCallbackBase.
     */
    private LanuncherActivityCallbackBase mLanuncherActivityCallbackBase;

    /**
     * Bound to the main looper when the singleton is built, so runOnMainThread can post from any
     * thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads the launcher callback class by name through reflection. Any exception, such as a
     * missing class, a failed instantiation or a failed cast, lands in the catch and falls back to
     * a plain LanuncherActivityCallbackBase.
     */
    private XMUYOSDK() {
        super();

        try {
            Class<?> clazz = Class.forName("com._65.sdk.XYLanuncherActivity");
            if (!TextUtils.isEmpty(clazz.getName())) {
                mLanuncherActivityCallbackBase = (LanuncherActivityCallbackBase) clazz.newInstance();
                Log.w("sdkTrace", "XMUYOSDK 构造 mLanuncherActivityCallbackBase:" + mLanuncherActivityCallbackBase.toString());
            }
        } catch (Exception e) {
            mLanuncherActivityCallbackBase = new LanuncherActivityCallbackBase();
            Log.w("sdkTrace", "XMUYOSDK 构造 catch mLanuncherActivityCallbackBase:" + mLanuncherActivityCallbackBase.toString());
            e.printStackTrace();
        }

        listeners = new ArrayList<IXMUYOSDKListener>();
        Log.w("sdkTrace", "XMUYOSDK 构造 listeners:" + listeners.toString());
        // The capacities 1 and 2 are initial sizes only; both lists grow as callbacks are added.
        activityCallbacks = new ArrayList(1);
        Log.w("sdkTrace", "XMUYOSDK 构造 activityCallbacks:" + activityCallbacks.toString());
        applicationListeners = new ArrayList(2);
        Log.w("sdkTrace", "XMUYOSDK 构造 applicationListeners:" + applicationListeners.toString());
    }

    public UToken getTokenData() {
        return tokenData;
    }

    public void setTokenData(UToken tokenData) {
        this.tokenData = tokenData;
    }



    public SDKParams getSDKParams() {
        return developInfo;
    }

    public SDKParams getcpxySDKParams() {
        return mCpDevelopInfo;
    }

    public Bundle getMetaData(){
        return metaData;
    }


    public String getLogicChannel(Context context) {
        return SDKTools.getLogicChannel(context, LOGIC_CHANNEL_PREFIX);
    }

    /**
     * Returns true only when the key is present and set to true. It calls getSDKParams without a
     * null check, so params must already be loaded. The result can differ from isMixtureJf below.
     */
    public boolean getIsMaxtureJfStatus() {
        return getInstance().getSDKParams().contains("isMixtureJf") && getInstance().getSDKParams().getBoolean("isMixtureJf");
    }

    /**
     * Falls back to "0" when params are not loaded or GameID is absent.
     */
    public String getGameID() {
        return developInfo != null && developInfo.contains("GameID") ? developInfo.getString("GameID") : "0";
    }

    /**
     * Defaults to true when params are not loaded or isLandscape is absent.
     */
    public boolean getOrientation() {
        return developInfo != null && developInfo.contains("isLandscape") ? developInfo.getBoolean("isLandscape") : true;
    }

    /*
       横竖屏
       */
    public int getOrientation(Activity context) {
        // Reads the activity's current Configuration.orientation constant, such as
        // ORIENTATION_LANDSCAPE, rather than the isLandscape setting used by the no-argument
        // overload.
        Configuration config = context.getResources().getConfiguration();
        return config.orientation;
    }


    /**
     * Always returns false and does not read the isMixtureJf parameter that getIsMaxtureJfStatus
     * checks.
     */
    public boolean isMixtureJf() {
        return false;
    }

    /**
     * Channel and app ID both default to 0, and the app key to an empty string, when params or
     * keys are missing.
     */
    public int getCurrChannel() {
        return developInfo != null && developInfo.contains("_65_Channel") ? developInfo.getInt("_65_Channel") : 0;
    }

    public int getAppID() {
        return developInfo != null && developInfo.contains("_65_APPID") ? developInfo.getInt("_65_APPID") : 0;
    }

    public String getAppKey() {
        return developInfo != null && developInfo.contains("_65_APPKEY") ? developInfo.getString("_65_APPKEY") : "";
    }

    /**
     * True when getAuthURL returns non-null, which requires loaded params that contain
     * _65_AUTH_URL.
     */
    public boolean isAuth() {
        return getAuthURL() != null;
    }

    public String getAuthURL() {
        return developInfo != null && developInfo.contains("_65_AUTH_URL") ? developInfo.getString("_65_AUTH_URL") : null;
    }

    /**
     * Compares without regard to case, so "TRUE" or "True" turn the splash on. Any other text, a
     * missing key or unloaded params give false.
     */
    public boolean isSDKShowSplash() {
        boolean showSplash = false;
        if (developInfo != null && developInfo.contains("_65_SDK_SHOW_SPLASH")) {
            String show = developInfo.getString("_65_SDK_SHOW_SPLASH");
            showSplash = "true".equalsIgnoreCase(show);
        }
        return showSplash;
    }

    public String getSDKVersionCode() {
        return developInfo != null && developInfo.contains("_65_SDK_VERSION_CODE") ? developInfo.getString("_65_SDK_VERSION_CODE") : "";
    }

    /**
     * Ignores null and any listener already in the list, judged by equals. Listeners are called in
     * the order they were added, and there is no removal method here.
     */
    public void setSDKListener(IXMUYOSDKListener listener) {
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Same rules as setSDKListener: nulls and duplicates are skipped and the order of addition is
     * kept.
     */
    public void setActivityCallback(IActivitySolvizoCallback callback) {
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    public Application getApplication() {
        return this.application;
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public UToken getUToken() {
        return tokenData;
    }

    /**
     * Does nothing when isWorked already sees the heartbeat service running. Otherwise it builds
     * the URL from GameID as the first host label, sid as the page name, and uid and cid as query
     * values. It starts HeartbeatService with that URL in the "url" extra only when uid is
     * non-null.
     */
    public void startHeartServer(Activity activity, String sid, String uid) {
        System.out.println("isWorked = " + isWorked());
        if (!isWorked()) {
            String cid = XMUYOSDK.getInstance().getSDKParams().getString("CID");
            String gid = XMUYOSDK.getInstance().getSDKParams().getString("GameID");
            Intent serviceIntent = new Intent(activity, HeartbeatService.class);
            String heartUrl = "http://" + gid + ".tj.heartbeat.example/" + sid + ".html?uid=" + uid + "&cid=" + cid;
            System.out.println("heart url = " + heartUrl);
            Log.i(TAG, "心跳包url : " + heartUrl);
            if (uid != null) {
                serviceIntent.putExtra("url", heartUrl);
                activity.startService(serviceIntent);
            }
        }
    }

    /**
     * Uses getContext, so init must have run first. Asks ActivityManager for at most 30 running
     * services and returns true on the first one whose class name matches the fixed name; if none
     * match, or the list is empty, it returns false.
     */
    public static boolean isWorked() {
        ActivityManager myManager = (ActivityManager) XMUYOSDK.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals("com._65.sdk.service.HeartbeatService")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the Application, then calls onProxyCreate on each listener in the order
     * onAppAttachBaseContext registered them. With no listeners it only stores the Application.
     */
    public void onAppCreate(android.app.Application application) {
        android.util.Log.e("sdkTrace", "XMUYOSDK onAppCreate()");
        this.application = application;
        for (IApplicationSolvizoListener listener : applicationListeners) {
            android.util.Log.e("sdkTrace", "XMUYOSDK onAppCreate() lis:" + listener.getClass());
            listener.onProxyCreate(application);
        }
    }

    public void onAppAttachBaseContext(android.app.Application application, Context base) {
        Log.e("sdkTrace", "XMUYOSDK onAppAttachBaseContext");
        // Clearing first keeps a repeated attach from registering the same listeners twice.
        applicationListeners.clear();
        Log.e("sdkTrace", "XMUYOSDK PluginFactory.loadPluginInfo()");
        // Plugin info must be loaded before the params and meta-data below are read from
        // PluginFactory.
        PluginFactory.getInstance().loadPluginInfo(base);

        developInfo = PluginFactory.getInstance().getSDKParams(base);

        mSDKParamsMap.put(1, developInfo);

        // The second parameter set is fetched only in mixed mode; otherwise key 2 is never put in
        // the map.
        if (!TextUtils.isEmpty(developInfo.toString()) &&
                developInfo.contains("isMixtureJf") && developInfo.getBoolean("isMixtureJf")) {
            mCpDevelopInfo = PluginFactory.getInstance().getcpxySDKParams(base);
            mSDKParamsMap.put(2, mCpDevelopInfo);
        }


        metaData = PluginFactory.getInstance().getMetaData(base);

        // Splitting "a,,b," yields empty entries, which are skipped. A name that
        // newApplicationInstance cannot instantiate returns null, so only that entry is dropped.
        if (metaData.containsKey(APP_PROXY_NAME)) {
            String[] proxyApps = metaData.getString(APP_PROXY_NAME).split(",");
            for (String proxy : proxyApps) {
                if (!TextUtils.isEmpty(proxy)) {
                    Log.d(TAG, "add a new application listener:" + proxy);
                    Log.e("sdkTrace", "XMUYOSDK add a new application listener:" + proxy);
                    IApplicationSolvizoListener listener = newApplicationInstance(application, proxy);
                    if (listener != null) {
                        applicationListeners.add(listener);
                    }
                }
            }
        }
        // the game's own Application is registered after the proxy applications
        if (metaData.containsKey(APP_GAME_NAME)) {
            String gameAppName = metaData.getString(APP_GAME_NAME);
            IApplicationSolvizoListener listener = newApplicationInstance(application, gameAppName);
            if (listener != null) {
                Log.e(TAG, "add a game application listener:" + gameAppName);
                Log.e("sdkTrace", "XMUYOSDK add a game application listener:" + gameAppName);
                applicationListeners.add(listener);
            }
        }

        // Attach is called only after the whole list is built, so each listener gets
        // onProxyAttachBaseContext before the onProxyCreate call made by onAppCreate.
        for (IApplicationSolvizoListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(base);
        }

    }

    /**
     * Passes only the new configuration on; the application argument is not forwarded.
     */
    public void onAppConfigurationChanged(android.app.Application application, Configuration newConfig) {
        for (IApplicationSolvizoListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Calls onTerminate on the application listeners in registration order.
     */
    public void onTerminate() {
        for (IApplicationSolvizoListener listener : applicationListeners) {
            listener.onTerminate();
        }
    }


    /**
     * Returns null for a null or empty name and when the class cannot be found, instantiated or
     * accessed; those exceptions are printed and not rethrown. A name starting with a dot is
     * resolved against DEFAULT_PKG_NAME before lookup.
     */
    private IApplicationSolvizoListener newApplicationInstance(android.app.Application application, String proxyAppName) {
        IApplicationSolvizoListener listener = null;
        if (proxyAppName != null && !SDKTools.isNullOrEmpty(proxyAppName)) {
            if (proxyAppName.startsWith(".")) {
                proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
            }
            try {
                Class<?> clazz = Class.forName(proxyAppName);
                listener = (IApplicationSolvizoListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return listener;
    }

    public void init(Activity context) {

        System.out.println("XMUYOSDK init --- ");

        // Must be assigned before anything else, because SignCheck, getContext and isWorked all
        // read this field.
        this.context = context;

        // verify the app signature with the server; exit when it is rejected
        SignCheck signCheck = new SignCheck(this.getInstance().getContext());

        String xmyChannelID = XMUYOSDK.getInstance().getSDKParams().getString("xmyChannelID");
        String ctype = XMUYOSDK.getInstance().getSDKParams().getString("ctype");
        String gameID = XMUYOSDK.getInstance().getSDKParams().getString("GameID");
        String packageName = this.getInstance().getContext().getPackageName();

        // LinkedHashMap keeps the parameters in insertion order: id, ctype, gid, sign, bname.
        HashMap<String, String> requestParams = new LinkedHashMap<String, String>();
        requestParams.put("id", xmyChannelID);
        requestParams.put("ctype", ctype);
        requestParams.put("gid", gameID);
        requestParams.put("sign", signCheck.getCertificateSHA1Fingerprint());
        requestParams.put("bname", packageName);

        XmyHttpAsyncUtils httpTask = new XmyHttpAsyncUtils();
        httpTask.XmyHttpAsyncUtils(requestParams, new XmyHttpAsyncUtils.OnRequestResultsListener() {
            // Exits only when code is 0, game_params is present and its pass value is false. A
            // missing pass counts as false, because optBoolean defaults to false. A missing code
            // counts as 1, which leaves the app running. Invalid JSON, or a game_params that is
            // not an object (optJSONObject returns null), ends in the catch, which also exits.
            @Override
            public void success(String json) {
                try {
                    JSONObject acJson = new JSONObject(json);
                    int code = acJson.optInt("code", 1);
                    if (code == 0) {
                        if (acJson.has("game_params")) {
                            JSONObject game_params = acJson.optJSONObject("game_params");
                            Boolean pass = game_params.optBoolean("pass");
                            if (!pass) {
                                Log.i("sdkCheck", "pass SingeUrl: " + pass);
                                System.exit(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.exit(0);
                }
            }
        }, Constants.SingeUrl);
        // The request runs asynchronously, so the branch below runs without waiting for the check
        // result.
        httpTask.execute();
        // When isThirdParty is false, the permission activity is opened. When it is true, the
        // user, pay and ad plugins are initialised directly with the current params and activity.
        if (!XMUYOSDK.getInstance().getSDKParams().getBoolean("isThirdParty")) {
            try {
                Intent intent = new Intent(context, XyPermissionActivity.class);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLVIZOUser.getInstance().init();
            SOLVIZOPay.getInstance().init();
            ThreeAdPlatfrom.getInstance().init(XMUYOSDK.getInstance().getSDKParams(), context);
        }
    }


    /**
     * Runs _65Verify.auth on the first argument on a background thread and hands the token to
     * onAuthResult on the main thread through onPostExecute.
     */
    class AuthTask extends AsyncTask<String, Void, UToken> {

        @Override
        protected UToken doInBackground(String... params) {
            return _65Verify.auth(params[0]);
        }

        @Override
        protected void onPostExecute(UToken uToken) {
            XMUYOSDK.this.onAuthResult(uToken);
        }
    }

    /**
     * The handler is created when the field is initialised, so the post branch is the normal path.
     * Posting queues the runnable even for main-thread callers, so it never runs inline.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    /**
     * Creates the singleton on first use without any locking. That first call also runs the
     * constructor's reflective class lookup.
     */
    public static XMUYOSDK getInstance() {
        if (instance == null) {
            instance = new XMUYOSDK();
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }


    /**
     * Calls every listener in registration order on the caller's thread. The null check never
     * fails after construction. The other result methods below follow the same pattern.
     */
    public void onResult(int code, String msg) {
        if (listeners != null) {
            for (IXMUYOSDKListener listener : listeners) {
                listener.onResult(code, msg);
            }
        }
    }

    public void onInitResult(int code, String msg) {
        if (listeners != null) {
            for (IXMUYOSDKListener listener : listeners) {
                listener.onInitResult(code, msg);
            }
        }
    }

    public void onLoginResult(int code, String msg) {
        if (listeners != null) {
            for (IXMUYOSDKListener listener : listeners) {
                listener.onLoginResult(code, msg);
            }
        }
    }

    public void onSwitchAccount(int code, String msg) {
        Log.e("sdkCheck","监听抛出 switch");
        if (listeners != null) {
            for (IXMUYOSDKListener listener : listeners) {
                listener.onSwitchAccount(code, msg);
            }
        }
    }

    /**
     * Stores the user ID and token only on success. A failed token leaves the previous values in
     * place.
     */
    private void onAuthResult(UToken token) {
        if (token.isSuc()) {
            this.sdkUserID = token.getSdkUserID();
            this.tokenData = token;
        }
    }

    public void onPayResult(int code, String msg) {
        if (listeners != null) {
            for (IXMUYOSDKListener listener : listeners) {
                listener.onPayResult(code, msg);
            }
        }
    }

    public void onLogoutResult(int code, String msg) {
        Log.e("sdkCheck","监听走 Logout");

        if (listeners != null) {
            for (IXMUYOSDKListener listener : listeners) {
                listener.onLogoutResult(code, msg);
            }
        }
    }

    public void onExit(int code, String msg) {
        if (listeners != null) {
            for (IXMUYOSDKListener listener : listeners) {
                listener.onExit(code, msg);
            }
        }
    }

    public void onAntiAddiction(int code, String msg) {
        if (listeners != null) {
            for (IXMUYOSDKListener listener : listeners) {
                listener.onAntiAddiction(code, msg);
            }
        }
    }

    /**
     * The four launcher hooks forward to the callback object chosen in the constructor.
     */
    public void onLanuncherCreate(Bundle saveBundle, Activity activity){
        if(mLanuncherActivityCallbackBase != null){
            mLanuncherActivityCallbackBase.onLanuncherCreate(saveBundle,activity);
        }
    }

    public void onLanuncherPause(Activity activity){
        if(mLanuncherActivityCallbackBase != null){
            mLanuncherActivityCallbackBase.onLanuncherPause(activity);
        }
    }

    public void onLanuncherResume(Activity activity){
        if(mLanuncherActivityCallbackBase != null){
            mLanuncherActivityCallbackBase.onLanuncherResume(activity);
        }
    }

    public void onLanuncherNewIntent(Intent intent,Activity activity){
        if(mLanuncherActivityCallbackBase != null){
            mLanuncherActivityCallbackBase.onLanuncherNewIntent(intent,activity);
        }
    }

    //activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses the Activity stored by init, which is null if init has not run. Each no-argument
        // overload below forwards in the same way.
        this.onActivityResult(requestCode, resultCode, data, this.context);
    }

    /**
     * Each activity callback receives the event in the order it was registered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data, activity);
            }
        }
    }

    public void onBackPressed() {
        this.onBackPressed(this.context);
    }

    public void onBackPressed(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onBackPressed(activity);
            }
        }
    }

    public void onCreate(Bundle bundle) {
        this.onCreate(bundle, this.context);
    }

    public void onCreate(Bundle bundle, Activity activity) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onCreate(bundle, activity);
            }
        }
    }

    public void onStart() {
        this.onStart(this.context);
    }

    public void onStart(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onStart(activity);
            }
        }
    }

    public void onPause() {
        this.onPause(this.context);
    }

    public void onPause(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onPause(activity);
            }
        }
    }

    public void onResume() {
        this.onResume(this.context);
    }

    public void onResume(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onResume(activity);
            }
        }
    }

    public void onNewIntent(Intent newIntent) {
        this.onNewIntent(newIntent, this.context);
    }

    public void onNewIntent(Intent newIntent, Activity activity) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onNewIntent(newIntent, activity);
            }
        }
    }

    public void onStop() {
        this.onStop(this.context);
    }

    public void onStop(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onStop(activity);
            }
        }
    }

    public void onDestroy() {
        this.onDestroy(this.context);
    }

    public void onDestroy(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onDestroy(activity);
            }
        }
    }

    public void onRestart() {
        this.onRestart(this.context);
    }

    public void onRestart(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onRestart(activity);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        this.onConfigurationChanged(newConfig, this.context);
    }

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig, activity);
            }
        }
    }

    /**
     * Unlike the other activity events, this one has no Activity argument to pass on.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (IActivitySolvizoCallback callback : activityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
    /**
     * The setters and getters below store plain values with no checks; uid, channelUserId and
     * appChannelName keep "0" until set.
     */
    public void setAppProject(String appProject){
        mAppProject = appProject;
    }
    public String getAppProject(){
        return mAppProject;
    }
    public void setOtherParams(String otherParams){
        this.otherParams = otherParams;
    }
    public String getOtherParams(){
        return otherParams;
    }
    public void setUid(String uid){
         this.uid = uid;
    }
    public String getUid(){
        return  uid;
    }
    public void setChannelUserId(String channelUserId){
        this.channelUserId =channelUserId;
    }
    public String getChannelUserId(){
        return  channelUserId;
    }
    public void setAppChannelName(String appChannelName){
        this.appChannelName =appChannelName;
    }
    public  String getAppChannelName(){
        return appChannelName;
    }


}
