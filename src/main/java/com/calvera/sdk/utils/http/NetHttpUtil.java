/*
 * Sends HTTP requests off the main thread and reports the outcome on the main thread. request runs
 * encode, send and the request's parser on a cached thread pool. It then posts either the parsed
 * JSON or an error message through a main-looper Handler, so callbacks may touch views. The
 * callback gets exactly one of callbackSuccess or callbackError.
 */
package com.calvera.sdk.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvera.sdk.utils.log.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 网络请求：在后台线程发送，在主线程回调
 */
public class NetHttpUtil {
	private static final String TAG = "NetHttpUtil";
	private static final int TIMEOUT = 15000;
	/**
	 * A cached pool makes a new thread whenever none is idle, so many requests at once run in
	 * parallel.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Created when the class loads, bound to the main looper, so every callback runs on the UI
	 * thread whichever thread called.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface DataCallback<T> {
		void callbackSuccess(T t);

		void callbackError(String msg);
	}

	/** POST表单请求 */
	public static void getDataFromServerPOST(Context context, RequestModel requestModel,
			DataCallback<JSONObject> callback) {
		request(requestModel, true, callback);
	}

	/** GET请求，参数放在url中 */
	public static void getDataFromServerGET(Context context, RequestModel requestModel,
			DataCallback<JSONObject> callback) {
		request(requestModel, false, callback);
	}

	private static void request(final RequestModel requestModel, final boolean post,
			final DataCallback<JSONObject> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject result = null;
				String error = null;
				try {
					// Any failure falls into the catch below and becomes the error message: a
					// connection error, a non-200 status such as "HTTP 500", or text that the
					// parser rejects.
					String text = send(requestModel.url, encode(requestModel.params), post);
					result = requestModel.parser.parse(text);
				} catch (Exception e) {
					LogHelper.i(TAG, requestModel.url + " : " + e);
					error = "网络请求失败(" + e.getMessage() + ")";
				}
				// With no callback the request still runs and the result is dropped.
				if (callback == null) {
					return;
				}
				// The result and the error are copied into final locals so the posted Runnable can
				// capture them.
				final JSONObject finalResult = result;
				final String finalError = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (finalError != null) {
							callback.callbackError(finalError);
						} else {
							callback.callbackSuccess(finalResult);
						}
					}
				});
			}
		});
	}

	/** The params as a form (UTF-8, a null value as "null"). */
	public static String encode(Map<String, ?> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			// Pairs follow the map's iteration order; a null or empty map gives "".
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/** Blocking: POSTs the form (or GETs with it as the query) and returns the body of a 200 answer; throws otherwise. */
	public static String send(String url, String form, boolean post) throws Exception {
		if (!post && form.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + form;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (post) {
				// The body is encoded before the output stream opens. That stream sends the
				// request, so the method and headers must already be set.
				byte[] body = form.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			// Any status other than 200 throws, including other 2xx codes.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// The connection is disconnected whether the body was read or an exception was thrown.
			conn.disconnect();
		}
	}
}
