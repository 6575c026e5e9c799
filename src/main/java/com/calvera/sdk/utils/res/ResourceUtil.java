package com.calvera.sdk.utils.res;

import android.content.Context;

public class ResourceUtil {

    /**
     * Looks the name up in the app's own package. Returns 0 when no resource of that name and type
     * exists.
     */
    private static int getResourceId(Context context, String name, 
    		String type) {
        return context.getResources().getIdentifier(name, type,
        		context.getPackageName());
    }

    public static int getAnimId(Context context, String name) {
        return getResourceId(context, name, "anim");
    }

    public static int getColorId(Context context, String name) {
        return getResourceId(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getRawId(Context context, String name) {
        return getResourceId(context, name, "raw");
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, name, "style");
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
