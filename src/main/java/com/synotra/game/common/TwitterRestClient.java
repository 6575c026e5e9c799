/*
 * Sends a form-encoded HTTP POST on a new background thread and hands the outcome back through one
 * runnable posted to the main looper. The worker builds the body from the params map, writes it,
 * reads the whole reply into memory whatever its status, and keeps one value per named header
 * before queuing the callback. Any exception on the way queues the failure callback instead, so a
 * request ends in exactly one of the two runnables. Each call gets its own thread and connection,
 * and calls share nothing but MAIN.
 */
package com.synotra.game.common;

import android.os.Handler;
import android.os.Looper;

import com.synotra.game.sdk.task.SdkAsyncHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous form POST. The reply (any HTTP status) or the network failure is handed to the
 * handler on the main thread: first onFinish, then onSuccess(status, headers, body) or onFailure.
 */
public class TwitterRestClient {

    /**
     * Bound to the main looper, so handler callbacks run on the UI thread and may touch views,
     * whichever worker thread finished the request.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(final String url, final Map<String, String> params, final SdkAsyncHttpResponseHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting may take up to 10 s and each read up to 15 s; a timeout throws
                    // and ends in onFailure.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    StringBuilder form = new StringBuilder();
                    // A null map sends an empty body, and null values go out as empty strings,
                    // e.g. {a=1, b=null} becomes a=1&b= in the map's iteration order.
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            if (form.length() > 0) form.append('&');
                            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                        }
                    }
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    final int status = conn.getResponseCode();
                    // Status 400 and above is read from the error stream, so the server's error
                    // body still reaches onSuccess; getErrorStream may give null, which the check
                    // below turns into an empty body.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
                        in.close();
                    }
                    final Map<String, String> headers = new HashMap<>();
                    // The status line comes back under a null key and is skipped; a header sent
                    // several times keeps only its first value.
                    for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                        if (h.getKey() != null && !h.getValue().isEmpty()) headers.put(h.getKey(), h.getValue().get(0));
                    }
                    // Body and headers are already copied out, so the connection is released
                    // before the callback is queued.
                    conn.disconnect();
                    final byte[] body = bytes.toByteArray();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFinish();
                            handler.onSuccess(status, headers, body);
                        }
                    });
                } catch (final Exception e) {
                    // Reached for a bad URL, a timeout, or any read or write error; no body or
                    // status is delivered then.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFinish();
                            handler.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
