package com.synotra.game.common.code.impl;

import android.util.Base64;

import java.security.MessageDigest;

/**
 * Reversible password coding: UTF-8 bytes XOR a key stream of chained MD5 blocks of the key,
 * then Base64. MD5Decode undoes it with the same key.
 */
public class MD5Encode {

    public String authEncode(String plain, String key) {
        if (plain == null) return "";
        try {
            return Base64.encodeToString(xor(plain.getBytes("UTF-8"), key), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    static byte[] xor(byte[] data, String key) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] block = md5.digest((key == null ? "" : key).getBytes("UTF-8"));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            if (i > 0 && i % block.length == 0) block = md5.digest(block);
            out[i] = (byte) (data[i] ^ block[i % block.length]);
        }
        return out;
    }
}
