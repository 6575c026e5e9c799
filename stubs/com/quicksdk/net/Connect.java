// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): its server's check of a
// channel login. The uid and token go to the verify address of the config (verify_url); the reply
// decides which method of the LoginNotifier runs, on the main thread.
package com.quicksdk.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.utility.AppConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class Connect {
    private static final Connect INSTANCE = new Connect();

    private Connect() {
    }

    public static Connect getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, final UserInfo user, final LoginNotifier notifier) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppConfig config = AppConfig.getInstance();
                    JSONObject reply = new JSONObject(post(config.getConfigValue("verify_url"),
                            "uid=" + encode(user.getUID()) + "&token=" + encode(user.getToken())
                                    + "&product_code=" + encode(config.getProductCode())
                                    + "&channel_code=" + encode(config.getChannelType())));
                    if (reply.optInt("status") == 1) {
                        final UserInfo info = new UserInfo();
                        info.setUID(reply.optString("uid"));
                        info.setUserName(reply.optString("userName", user.getUserName()));
                        info.setToken(user.getToken());
                        info.setRealName(reply.optString("realName"));
                        info.setAge(reply.optString("age"));
                        info.setExtra(reply.optString("extra"));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                notifier.onSuccess(info);
                            }
                        });
                    } else {
                        fail(main, notifier, reply.optString("msg"), reply.optString("code"));
                    }
                } catch (Exception e) {
                    fail(main, notifier, e.toString(), "-1");
                }
            }
        }).start();
    }

    private static void fail(Handler main, final LoginNotifier notifier, final String msg, final String code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                notifier.onFailed(msg, code);
            }
        });
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
