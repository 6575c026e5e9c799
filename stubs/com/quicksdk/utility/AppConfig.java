// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): its config. The host
// reads the values from src/main/assets/quicksdk_config.properties when it starts (load) and keeps
// what the channel adds (addConfigValue); an added value outlasts a later load.
package com.quicksdk.utility;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class AppConfig {
    public static final String CONFIG_FILE = "quicksdk_config.properties";
    private static final AppConfig INSTANCE = new AppConfig();

    private final Map<String, String> values = new HashMap<>();
    private boolean loaded;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Reads the config file from the app's assets once. */
    public synchronized void load(Context context) {
        if (loaded) {
            return;
        }
        Properties file = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            file.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("QuickSDK", "no " + CONFIG_FILE, e);
            return;
        }
        for (String key : file.stringPropertyNames()) {
            values.putIfAbsent(key, file.getProperty(key).trim());
        }
        loaded = true;
    }

    public synchronized String getConfigValue(String key) {
        return values.get(key);
    }

    public synchronized void addConfigValue(String key, String value) {
        values.put(key, value);
    }

    public String getChannelType() {
        return getConfigValue("channel_type");
    }

    public String getProductCode() {
        return getConfigValue("product_code");
    }
}
