/*
 * Reports whether the game is configured for landscape by reading the "screenOrientation" value
 * from AppConfig and logging both the raw value and the result.
 */
package com.quicksdk.apiadapter.heihei;

import android.util.Log;

import com.quicksdk.utility.AppConfig;

/**
 * 屏幕工具类
 */
public class ScreenUtil {
    /**
     * 是否横屏
     * @return true 横屏
     */
    public static boolean isLandScape(){
        boolean res=false;
        String orientation=AppConfig.getInstance().getConfigValue("screenOrientation");
        Log.d(ActivityAdapter.channelTag, "screenOrientation===="+orientation);
        // Only an exact, case-sensitive "landscape" yields true.
        if(orientation.equals("landscape")){
            res=true;
        }
        Log.d(ActivityAdapter.channelTag, "landscape===="+res);
        return res;
    }
}
