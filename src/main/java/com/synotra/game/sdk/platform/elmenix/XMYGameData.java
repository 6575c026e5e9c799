/*
 * Loads SDK settings from a bundled asset text file of key=value lines into static fields that the
 * platform adapter reads later. initData reads the file line by line, skips blank lines and lines
 * starting with ";", and assigns each remaining line by the key name it contains.
 */
package com.synotra.game.sdk.platform.elmenix;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Values come from assets/elmenix.ini. A field stays null if the file or its key is missing.
 */
public class XMYGameData {

    public static String gameId;
    public static String gameKey;

    public static String mainActivity;

    public static void initData(Context context) throws IOException {
        BufferedReader reader = null;
        InputStream assetInput = null;
        try {
            assetInput = context.getAssets().open("elmenix.ini");
            reader = new BufferedReader(new InputStreamReader(assetInput));
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line) || line.startsWith(";")) {
                    continue;
                } else {
                    // Keys are matched by substring and tested in this order, so a line containing
                    // both "appKey" and "gameId" only sets gameKey.
                    if (line.contains("appKey")) {
                        int index = line.indexOf("=");
                        // Keeps everything after the first "=", so "appKey=ab=c" gives "ab=c".
                        gameKey = line.substring(index + 1);
                    } else if (line.contains("gameId")) {
                        // Removes every "gameId=" occurrence and keeps the rest as written, spaces
                        // included.
                        gameId = line.replace("gameId=", "");
                    } else if (line.contains("mainActivity")) {
                        mainActivity = line.replace("mainActivity=", "");
                    }
                }
            }
        } catch (IOException e) {
            // A read error is only logged, but a failing close in the finally block still throws
            // IOException to the caller.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (assetInput != null) {
                assetInput.close();
            }
        }
    }
}
