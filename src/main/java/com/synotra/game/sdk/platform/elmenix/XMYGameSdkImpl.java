/*
 * Adapts the game SDK's platform interface to the XMUYOSDK plugin. initPlatformSdk loads the
 * config file, registers one SDK listener, requests permissions and starts the SDK. Login, pay,
 * logout and exit calls store the caller's listener in a field and then call into the plugin. The
 * plugin answers later through that single listener, which turns its status codes into this SDK's
 * codes and calls the stored listener. The anti-addiction status is kept in ageType and read back
 * by checkAge.
 */
package com.synotra.game.sdk.platform.elmenix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.SboRanSdkSetting;
import com.synotra.game.sdk.data.LoginDataContainer;
import com.synotra.game.sdk.data.bean.GameRoleInfo;
import com.synotra.game.sdk.platform.IPlatformSdk;
import com.synotra.game.sdk.platform.IPlatformSdkLifecycle;
import com.synotra.game.sdk.platform.PayData;
import com.synotra.game.sdk.platform.PlatformCallBackListener;
import com.synotra.game.sdk.util.SboRanApplicationUtils;
import com.solvizo.sdk.IXMUYOSDKListener;
import com.solvizo.sdk.SOLVIZOPayParams;
import com.solvizo.sdk.XMUYOSDK;
import com.solvizo.sdk.SOLVIZOUserExtraData;
import com.solvizo.sdk.plugin.SOLVIZOPay;
import com.solvizo.sdk.plugin.SOLVIZOUser;

import java.io.IOException;

import org.json.JSONObject;

public class XMYGameSdkImpl implements IPlatformSdk {
    private static final String TAG = "elmenix_SDK";
    private Activity mActivity;
    /**
     * Each listener field is set by its entry method and only called from the SDK listener, so a
     * result that arrives before the matching entry call finds the field null.
     */
    private PlatformCallBackListener mInitPlatformCallBackListener;
    private PlatformCallBackListener mLoginPlatformCallBackListener;
    private PlatformCallBackListener mPayPlatformCallBackListener;
    private SDKCallBackListener mLogOutPlatformCallBackListener;
    private SDKCallBackListener mOnExitGameListener;

    /**
     * 生命周期
     */
    private XMYGameLifecycleImpl mPlatformLifecycleImpl;

    /**
     * Request code passed with the permission request, so the result reaches the activity's
     * permission callback with code 0.
     */
    private static final int REQUEST_ALL = 0;
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
    /**
     * Holds the last anti-addiction code as a string. It is null until onAntiAddiction runs and is
     * reset to null on logout or account switch.
     */
    private String ageType;

    @Override
    public boolean hasSplashPage() {
        return true;
    }

    @Override
    public void showFloatView(Activity activity) {

    }

    @Override
    public void closeFloatView(Activity activity) {

    }

    @Override
    public void checkAge(Activity activity, SboRanSdkSetting sdkSetting, PlatformCallBackListener callBackListener) {
        Log.i(TAG, "研发获取身份信息:"+ageType);
        // Forwards the last anti-addiction status (the age type) with code 10, or 11 when none has arrived.
        callBackListener.callBack(ageType != null ? 10 : 11, ageType, false);

    }

    @Override
    public IPlatformSdkLifecycle getLifecycle() {
        // Null until initPlatformSdk runs. Each init replaces it with a new instance.
        return mPlatformLifecycleImpl;
    }

    @Override
    public void setOnAuthenticationListener(SDKCallBackListener onAuthenticationListener) {

    }

    @Override
    public String getPayWayCode(Activity activity) {
        return "elmenix_sdk";
    }

    @Override
    public String getPlatformName(Activity activity) {
        return "elmenix";
    }


    @Override
    public void onLiuLianInitComplete(Activity activity, SboRanSdkSetting sdkSetting) {

    }

    /**
     * Reports 215 to the listener from setOnLogoutListener, not to cb, so that setter must have
     * been called first.
     */
    public void logOutPlatformSdk(SDKCallBackListener cb) {
        mLogOutPlatformCallBackListener.callBack(215,"注销成功");
    }

    @Override
    public void setOnLogoutListener(SDKCallBackListener onLogoutListener) {
        mLogOutPlatformCallBackListener = onLogoutListener;

        if ( mLogOutPlatformCallBackListener!= null) {
            Log.i(TAG, "mLogOutPlatformCallBackListener!=null");
        }
        else {
            Log.i(TAG, "mLogOutPlatformCallBackListener==null");
        }

    }

    @Override
    public boolean exitGame(Activity activity, int keyCode, KeyEvent event, SDKCallBackListener callBackListener) {
        // The exit result comes back later through onExit, which reports to this stored listener.
        mOnExitGameListener = callBackListener;
        System.out.println("调用退出");
        SOLVIZOUser.getInstance().exit();
        // Returns false right away, without waiting for the exit result.
        return false;
    }



    @Override
    public void initPlatformSdk(Activity activity, SboRanSdkSetting sdkSetting, PlatformCallBackListener callBackListener) {

        mActivity=activity;
        mInitPlatformCallBackListener=callBackListener;

        mPlatformLifecycleImpl = new XMYGameLifecycleImpl();

        Log.i(TAG, "初始化1");
        //读取游戏配置
        if (XMYGameData.gameKey==null){
            // The config is only read while gameKey is null. Once an appKey line has loaded, later
            // inits skip both the file and SboRanApplicationUtils.onCreate. Without an appKey
            // line, every init repeats them.
            try {
                XMYGameData.initData(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            SboRanApplicationUtils.onCreate(activity.getApplication());
        }

        //1.1设置CallBack接口
        setCallBack(activity);

        // The permission request is not awaited, and SDK init continues right after it.
        checkPermission(activity);      //动态申请权限

        //2、初始化SDK
        XMUYOSDK.getInstance().init(activity);

        XMUYOSDK.getInstance().onCreate(null , activity);
        Log.i(TAG, "初始化over");
    }

    private void checkPermission(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Asks for all three permissions when either phone state or write storage is
                // missing. On API levels below 23 nothing is requested. Any exception is
                // swallowed, for example a ClassCastException when the context is not an Activity.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != android.content.pm.PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    ((Activity)context).requestPermissions(PERMISSIONS, REQUEST_ALL);
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void loginPlatformSdk(Activity activity, SboRanSdkSetting sdkSetting, PlatformCallBackListener callBackListener) {
        mActivity=activity;
        mLoginPlatformCallBackListener=callBackListener;

        try{
            System.out.println("调用登陆");
            SOLVIZOUser.getInstance().login();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void commitGameRole(Activity activity, GameRoleInfo gameRoleInfo) {
        mActivity=activity;
        SOLVIZOUserExtraData data = new SOLVIZOUserExtraData();
        data.setDataType(3);
        data.setRoleLevel(gameRoleInfo.getRoleLevel());
        data.setRoleName(gameRoleInfo.getRoleName());
        // A server id that is not numeric throws NumberFormatException out of this method.
        data.setServerID(Integer.parseInt(gameRoleInfo.getServerId()));
        data.setRoleID(gameRoleInfo.getRoleId() + "");
        data.setServerName(gameRoleInfo.getServerName());
        data.setRolePartyName("帮派名称");
        // Converts milliseconds to whole seconds, so 12345678 ms becomes 12345.
        data.setCreateRoleTime(System.currentTimeMillis() / 1000);
        data.setRoleCombat("0");
        SOLVIZOUser.getInstance().submitExtraData(data);
    }

    @Override
    public void payPlatformSdk(Activity activity, final PayData payData, SboRanSdkSetting sdkSetting, PlatformCallBackListener callBackListener) {
        //8.3保存支付结果回调接口
        mActivity=activity;
        mPayPlatformCallBackListener=callBackListener;
        System.out.println("角色名："+payData.getRoleName()+"角色id："+payData.getRoleId()+"等级："+payData.getRoleLevel()+"服务器id："+payData.getServerId()+"服务器名称："+payData.getServerName());

        // The parameters are built and sent on the main thread. The outcome arrives through
        // onPayResult.
        XMUYOSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SOLVIZOPayParams params = new SOLVIZOPayParams();
                params.setAppName(getAppName(activity));
                params.setBuyNum(1);//购买道具个数
                params.setCoinNum(100);//购买游戏币数
                params.setExtension(payData.getBoRanOrderNum() + "");//平台订单号
                // Rounds the amount to the nearest whole unit, so 6.5 becomes 7.
                params.setPrice(Math.round(payData.getMoney()));
                params.setProductName("商品");//商品名称
                params.setProductDesc("购买商品");//商品描述
                params.setRoleId(payData.getRoleId());//角色ID
                // A missing role level is sent as 1. A non-numeric level throws
                // NumberFormatException inside the posted task.
                if (payData.getRoleLevel()==null) {
                    params.setRoleLevel(1);//角色等级
                }
                else {
                    params.setRoleLevel(Integer.parseInt(payData.getRoleLevel()));//角色等级
                }
                params.setRoleName(payData.getRoleName());//角色名称
                params.setServerId(payData.getServerId());//服务器ID
                params.setServerName(payData.getServerName());//服务器名称
                params.setVip("vip1");//角色VIP等级
                params.setProductId("11");//商品ID
                params.setRatio(1);//游戏币与人民币的兑换比
                // The same platform order number goes into both the extension and the order ID.
                params.setOrderID(payData.getBoRanOrderNum());
                SOLVIZOPay.getInstance().pay(params);
            }
        });
    }

    private void setCallBack(final Activity activity) {
        XMUYOSDK.getInstance().setSDKListener(new IXMUYOSDKListener() {
            @Override
            public void onResult(int code, String msg) {
            }

            @Override
            public void onAntiAddiction(int code, String msg) {
                // Only the code is kept, and msg is dropped.
                ageType = String.valueOf(code);

            }

            @Override
            public void onInitResult(final int code, final String msg) {
                XMUYOSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status 1 maps to init code 1. Every other status maps to code 2, on the
                        // main thread.
                        if(code==1) {
                            /**初始化成功*/
                            mInitPlatformCallBackListener.callBack(1, "初始化成功", false);
                        }else{
                            /**初始化失败*/
                            mInitPlatformCallBackListener.callBack(2, "初始化失败", false);
                        }
                    }
                });
            }

            @Override
            public void onLoginResult(int code, String msg) {
                if (code==4){
                    try {
                        // On status 4, msg is parsed as JSON and its "c_uid" value is passed on,
                        // so {"c_uid":"123"} reports code 3 with "123". Bad JSON or a missing key
                        // reports 5. This listener is called directly, not posted to the main
                        // thread.
                        JSONObject jsonObject = new JSONObject(msg);
                        String userID = jsonObject.getString("c_uid");
                        /**登录成功*/
                        mLoginPlatformCallBackListener.callBack(3,userID,false);
                    } catch (Exception e) {
                        mLoginPlatformCallBackListener.callBack(5,"登录失败",false);
                        e.printStackTrace();
                    }

                }else{
                    /**登录失败*/
                    mLoginPlatformCallBackListener.callBack(5,"登录失败",false);
                }
            }

            @Override
            public void onPayResult(int code, String msg) {
                // Status 10 maps to 6, 11 to 8 and 33 to 7. Other statuses send nothing to the pay
                // listener.
                if (code==10)
                    /**支付成功*/
                    mPayPlatformCallBackListener.callBack(6,"支付成功",false);
                else if (code==11)
                    /**支付失败*/
                    mPayPlatformCallBackListener.callBack(8,"支付失败",false);
                else if (code==33)
                    /**支付取消*/
                    mPayPlatformCallBackListener.callBack(7,"取消支付",false);
            }

            @Override
            public void onLogoutResult(int code, String msg) {
                // Only status 8 counts as logout. Stored login data is cleared and ageType is
                // reset before 215 is reported. Exceptions inside the task, including a missing
                // logout listener, are only logged.
                if (code ==8) {
                    XMUYOSDK.getInstance().runOnMainThread(new Runnable() {
                        public void run()
                        {
                            try {
                                LoginDataContainer.getInstance().clear(activity);
                                ageType = null;
                                mLogOutPlatformCallBackListener.callBack(215,"注销成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onExit(int code, String msg) {
                // Statuses 8 and 34 report code 241. An exception from the listener is only logged.
                if (code == 8||code == 34) {
                    try {
                        mOnExitGameListener.callBack(241, "退出成功");//页面接口调用方法
                    }catch (Exception e){e.printStackTrace();}

                }
            }

            @Override
            public void onSwitchAccount(int code, String msg) {
                // Status 35 is handled the same way as logout: data is cleared, ageType is reset
                // and 215 is reported.
                if (code==35) {
                    XMUYOSDK.getInstance().runOnMainThread(new Runnable() {
                        public void run()
                        {
                            try {
                                LoginDataContainer.getInstance().clear(activity);
                                ageType = null;
                                mLogOutPlatformCallBackListener.callBack(215,"注销成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Resolves the app label through its resource id and returns null on any failure, for example
     * when the label is not a resource and labelRes is 0.
     */
    public static synchronized String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;

    }
}
