package com.solvizo.sdk.adPlatform;

import android.app.Activity;

import com.solvizo.sdk.SDKParams;
import com.solvizo.sdk.SOLVIZOPayParams;
import com.solvizo.sdk.log.Log;

/**
 * Stand-in for the dispatcher that hands attribution events to the ad platform SDKs (plugin types
 * 7-9). No such SDK is part of this build, so the events are only logged; calls may come before
 * init and from any thread.
 */
public class ThreeAdPlatfrom {

    private static final String TAG = "ThreeAdPlatfrom";
    private static ThreeAdPlatfrom instance;

    public static synchronized ThreeAdPlatfrom getInstance() {
        if (instance == null) {
            instance = new ThreeAdPlatfrom();
        }
        return instance;
    }

    public void init(SDKParams params, Activity activity) {
        Log.i(TAG, "init, TTBUYNumber=" + (params == null ? null : params.getString("TTBUYNumber")));
    }

    public void adRegister() {
        Log.i(TAG, "register");
    }

    public void adLogin(String uid) {
        Log.i(TAG, "login " + uid);
    }

    public void adClickPay(SOLVIZOPayParams payParams) {
        Log.i(TAG, "click pay " + payParams.getOrderID() + " " + payParams.getPrice());
    }

    public void adPayComplete(String orderAndMoney) {
        Log.i(TAG, "pay complete " + orderAndMoney);
    }

    public void adCreate(Activity activity) {
        Log.i(TAG, "create " + activity);
    }

    public void adDestory(Activity activity) {
        Log.i(TAG, "destroy " + activity);
    }

    public void adReuse(Activity activity) {
        Log.i(TAG, "resume " + activity);
    }

    public void adPause(Activity activity) {
        Log.i(TAG, "pause " + activity);
    }

    public void adExitApp(Activity activity) {
        Log.i(TAG, "exit " + activity);
    }
}
