package com.solvizo.sdk;

import android.content.Context;
import android.os.Bundle;

/**
 * This package's face of calvera's PluginFactory, which reads solvizo_plugin_config.xml and builds
 * the plugins with the game Activity that XMUYOSDK.init received; the parameters come as this
 * package's SDKParams.
 */
public class PluginFactory {

    /** The partner ("cpxy") package's parameters, read only when isMixtureJf is true. */
    private static final String CPXY_CONFIG = "solvizo_cpxy_developer_config.properties";

    private static PluginFactory instance;

    private final com.calvera.sdk.PluginFactory plugins = com.calvera.sdk.PluginFactory.getInstance();

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        plugins.loadPluginInfo(context);
    }

    public SDKParams getSDKParams(Context context) {
        return new SDKParams(SDKTools.getAssetPropConfig(context, "solvizo_developer_config.properties"));
    }

    public SDKParams getcpxySDKParams(Context context) {
        return new SDKParams(SDKTools.getAssetPropConfig(context, CPXY_CONFIG));
    }

    public Bundle getMetaData(Context context) {
        return plugins.getMetaData(context);
    }

    /** The configured plugin of that type, or null (the cause is printed). */
    public Object initPlugin(int pluginType) {
        return plugins.initPlugin(pluginType);
    }
}
