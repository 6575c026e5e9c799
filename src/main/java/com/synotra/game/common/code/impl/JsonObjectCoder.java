package com.synotra.game.common.code.impl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON text to and from Map/List. decode gives null for text that is not a JSON object; numbers
 * and booleans decode to their text (callers read values as String).
 */
public class JsonObjectCoder {

    @SuppressWarnings("unchecked")
    public <T> T decode(String json, Object unused) {
        try {
            return (T) toJava(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public String encode(Map map, Object unused) {
        return new JSONObject(map).toString();
    }

    private static Object toJava(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value.toString();
    }
}
