package com.solvizo.sdk;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The calvera asset and string helpers, plus the package's logic channel.
 */
public class SDKTools extends com.calvera.sdk.utils.SDKTools {

    /**
     * The channel a distribution package carries as the name of an empty APK entry
     * "META-INF/&lt;prefix&gt;&lt;channel&gt;", e.g. "META-INF/65channel#12&amp;34" gives "12&amp;34";
     * "" when the package carries none.
     */
    public static String getLogicChannel(Context context, String prefix) {
        String start = "META-INF/" + prefix;
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            for (Enumeration<? extends ZipEntry> e = apk.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
