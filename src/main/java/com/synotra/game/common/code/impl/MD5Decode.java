package com.synotra.game.common.code.impl;

import android.util.Base64;

/**
 * Inverse of MD5Encode.authEncode. Returns "" for text that is not its output.
 */
public class MD5Decode {

    public String authcodeDecode(String cipher, String key) {
        if (cipher == null) return "";
        try {
            return new String(MD5Encode.xor(Base64.decode(cipher, Base64.NO_WRAP), key), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
