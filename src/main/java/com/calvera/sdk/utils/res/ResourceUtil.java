package com.calvera.sdk.utils.res;

import android.content.Context;

/**
 * The channel's name look-ups (com.quicksdk.apiadapter.heihei.ResourceUtil), under the name that the
 * calvera screens use, with the screen measures they need.
 */
public class ResourceUtil extends com.quicksdk.apiadapter.heihei.ResourceUtil {

    public static int getId(Context context, String name) {
        return getID(context, name);
    }

    /** Screen width in px. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in px. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
