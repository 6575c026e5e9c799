package com.synotra.game.common.util;

import android.content.Context;

import java.io.RandomAccessFile;

/**
 * Channel written into the APK's zip comment (end of central directory record); "" when none.
 */
public class ApkCommentChannelHelper {

    public static String getChannel(Context context) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r");
            long length = file.length();
            int scan = (int) Math.min(length, 22 + 0xFFFF);
            byte[] tail = new byte[scan];
            file.seek(length - scan);
            file.readFully(tail);
            for (int i = scan - 22; i >= 0; i--) {
                if (tail[i] == 0x50 && tail[i + 1] == 0x4b && tail[i + 2] == 0x05 && tail[i + 3] == 0x06) {
                    int commentLength = (tail[i + 20] & 0xff) | (tail[i + 21] & 0xff) << 8;
                    return new String(tail, i + 22, Math.min(commentLength, scan - i - 22), "UTF-8").trim();
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (file != null) file.close();
            } catch (Exception ignored) {
            }
        }
        return "";
    }
}
