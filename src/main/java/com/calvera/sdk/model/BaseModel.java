/*
 * Serves as a string-keyed map that serializes its entries to JSON object text, and from that text
 * to bytes. It also builds a storage path from a directory prefix plus the MD5 of a file name.
 * Subclasses supply initMap and call setPath, which must run before getPath so both parts are set.
 */
package com.calvera.sdk.model;

import android.text.TextUtils;

import com.calvera.sdk.utils.MD5Util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des Model基类
 */
public abstract class BaseModel extends HashMap<String, Object> {
    private static final long serialVersionUID = -4829792410212552384L;

    public static final String VERSION = "version";
    public static final String DEBUG = "debug";

    private String mPath; // 存储路径
    private String mFileName; // 存储名称
    private String debug;

    public BaseModel(String userUid) {
    }

    protected abstract void initMap();


    /**
     * Builds on toString, so the bytes hold the JSON text in the platform default charset.
     */
    public byte[] getBytes() {
        String jsonString = toString();
        return !TextUtils.isEmpty(jsonString) ? jsonString.getBytes() : null;
    }

    public String getPath() {
        // The lowercase MD5 text of the file name is appended straight after the stored path, with
        // no separator added between them.
        String encode = MD5Util.getMd5(mFileName).toLowerCase(Locale.getDefault());
        return mPath + encode;
    }


    protected void setPath(String path, String fileName) {
        this.mPath = path;
        this.mFileName = fileName;
    }

    @Override
    public String toString() {
        // An empty map yields "{}" without creating a JSONObject.
        if (isEmpty()) {
            return "{}";
        }

        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            try {
                // An entry the JSON library rejects is printed and left out, and the remaining
                // entries are still written.
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }
}
