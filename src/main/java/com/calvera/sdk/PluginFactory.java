/*
 * Loads SDK configuration from app assets and manifest meta-data, and creates plugin objects by
 * reflection. loadPluginInfo parses solvizo_plugin_config.xml into supportedPlugins, a map from
 * integer type to class name held by the lazily created singleton. initPlugin then looks a type up
 * there and calls that class's Activity constructor with XMUYOSDK's context, so it returns null
 * for every type until loadPluginInfo has run on the same instance. The other public methods read
 * assets or the manifest and return SDKParams, JSON or a Bundle without touching the map.
 */
package com.calvera.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;

import com.calvera.sdk.bean.SDKParams;
import com.calvera.sdk.utils.SDKTools;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 插件工厂类，用于对插件的加载与初始化
 */
@SuppressLint("UseSparseArrays")
public class PluginFactory {
    // 保存支持的功能类型与对应的实现类名
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();
    /**
     * Created by the first getInstance call. The plugin map lives on this object, so every caller
     * sees the same registrations.
     */
    private static PluginFactory instance;

    private PluginFactory() {

    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 获得对应的功能类型名
     *
     * @param pluginType 功能类型id
     */
    private String getPluginName(int pluginType) {
        // initPlugin calls this only after isSupportPlugin has passed, so the null branch is not
        // reached from there.
        if (supportedPlugins.containsKey(pluginType))
            return supportedPlugins.get(pluginType);
        return null;
    }

    /**
     * 是否是支持的插件
     *
     * @param pluginType 插件类型
     */
    private boolean isSupportPlugin(int pluginType) {
        if (supportedPlugins.containsKey(pluginType))
            return true;
        return false;
    }

    /**
     * 获得配置文件内容
     *
     * @param context 上下文
     */
    public JSONObject getConfigFile(Context context) {

        // Returns null when the asset is missing or its text is not valid JSON, so callers must
        // check.
        String content = SDKTools.getAssetConfigs(context, "game65sdk_confile.json");
        JSONObject jsonObject = null;
        try {
            jsonObject = content == null ? null : new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获得AndroidManifest.xml中的meta-data
     *
     * @param context 上下文
     */
    public Bundle getMetaData(Context context) {
        // Starts as an empty Bundle, so the caller never gets null. A missing package or absent
        // meta-data both leave this default in place.
        Bundle bundle = new Bundle();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                bundle = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return bundle;
    }

    /**
     * 获得开发者配置参数
     *
     * @param context   上下文
     */
    public SDKParams getSDKParams(Context context) {
        String fileName = "solvizo_developer_config.properties";

        Map<String, String> sdkMap = SDKTools.getAssetPropConfig(context, fileName);

        return new SDKParams(sdkMap);
    }

    /**
     * 获取platformno\xyloginurl
     */
    public SDKParams getUrlSDKParams(Context context) {
        // This is a separate file from the developer one read by getSDKParams. The addresses in
        // ConstantValue come from this one.
        String fileName = "solvizo_url_config.properties";

        Map<String, String> sdkMap = SDKTools.getAssetPropConfig(context, fileName);

        return new SDKParams(sdkMap);
    }

    /**
     * 初始化支持的插件类
     *
     * @param pluginType 插件类型（宏定义）
     */
    public Object initPlugin(int pluginType) {
        Class<?> classz = null;
        Object plugin = null;
        try {
            // Unknown types return null before any class lookup. That includes every type when
            // loadPluginInfo has not yet run.
            if (!isSupportPlugin(pluginType)) {
                return null;
            }
            classz = Class.forName(getPluginName(pluginType));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return plugin;
        }
        try {
            // The game Activity XMUYOSDK.init received: GameSDK has none until the user plugin's
            // constructor initialises it.
            Context context = com.solvizo.sdk.XMUYOSDK.getInstance().getContext();
            // The plugin class needs a constructor taking Activity, and that context must
            // be an Activity. Otherwise the exception is printed and null is returned.
            Constructor<?> con = classz.getDeclaredConstructor(Activity.class);
            // If the plugin's own constructor throws, the error arrives wrapped in
            // InvocationTargetException, is printed by the catch below, and plugin stays null.
            plugin = con.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plugin;
    }

    /**
     * 加载插件的配置信息
     *
     * @param context 上下文
     */
    public void loadPluginInfo(Context context) {
        String config = SDKTools.getAssetConfigs(context, "solvizo_plugin_config.xml");
        // With no XML asset, no plugins are registered and the map keeps whatever it already held.
        if (config == null) {
            return;
        }
        XmlPullParser xmlpullparser = Xml.newPullParser();

        try {
            xmlpullparser.setInput(new StringReader(config));
            // Walks every parser event. Only start tags named plugin are used, at any nesting
            // depth.
            for (int eventType = xmlpullparser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlpullparser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("plugin".equals(xmlpullparser.getName())) {
                            // Attributes are read by position, not by name: the first must be the
                            // class name and the second the type. For a tag whose attributes are a
                            // class name then 2, the map gets 2 mapped to that class. A repeated
                            // type overwrites the earlier class, and a non-numeric type throws
                            // NumberFormatException, which is not caught here.
                            String clasz = xmlpullparser.getAttributeValue(0);
                            int type = Integer.parseInt(xmlpullparser.getAttributeValue(1));
                            supportedPlugins.put(type, clasz);
                        }
                        break;
                }
            }

        } catch (XmlPullParserException e) {
            // A parse error ends the loop, but plugins already put in the map stay registered.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
