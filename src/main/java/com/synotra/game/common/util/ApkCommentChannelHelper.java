/*
 * Opens the installed APK as a zip and returns its trimmed archive comment, giving an empty string
 * when the comment is absent or the file cannot be read.
 */
package com.synotra.game.common.util;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * Channel written into the APK's zip comment; "" when none.
 */
public class ApkCommentChannelHelper {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception ignored) {
            return "";
        }
    }
}
