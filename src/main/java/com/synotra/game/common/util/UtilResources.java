/*
 * Holds one application context for all look-ups and resolves resource ids by name through
 * ResourceUtil against it.
 */
package com.synotra.game.common.util;

import android.content.Context;

import com.quicksdk.apiadapter.heihei.ResourceUtil;

/**
 * Resource ids by name in the package of the context stored by initResourcesContext (SdkManager's
 * initSDK); the look-ups are ResourceUtil's.
 */
public class UtilResources {

    /**
     * Static and shared by every look-up; null before initResourcesContext and after destroy, and
     * in those windows look-ups pass null to ResourceUtil.
     */
    private static Context sContext;

    public static void initResourcesContext(Context context) {
        // The application context is kept instead of the one given, so an Activity passed in is
        // not held by this static field.
        sContext = context.getApplicationContext();
    }

    public static void destroy() {
        sContext = null;
    }

    public static int getLayoutId(String name) {
        return ResourceUtil.getLayoutId(sContext, name);
    }

    public static int getId(String name) {
        return ResourceUtil.getID(sContext, name);
    }

    public static int getStringId(String name) {
        return ResourceUtil.getStringId(sContext, name);
    }

    public static int getDrawableId(String name) {
        return ResourceUtil.getDrawableId(sContext, name);
    }

    public static int getStyleId(String name) {
        return ResourceUtil.getStyleId(sContext, name);
    }
}
