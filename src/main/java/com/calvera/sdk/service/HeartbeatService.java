/*
 * Pings a URL every 60 seconds on one background thread while the service runs. The URL comes from
 * the "url" extra of a start command. A later start command only replaces the URL, and the running
 * thread uses the new one from its next ping. onDestroy interrupts the thread to end it.
 */
package com.calvera.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 心跳服务：每分钟请求一次extra "url"给出的地址
 */
public class HeartbeatService extends Service {
	private static final long INTERVAL = 60 * 1000;
	/**
	 * volatile so the worker thread sees a URL replaced by a later onStartCommand on the main
	 * thread.
	 */
	private volatile String url;
	private Thread worker;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start with no intent or no "url" extra keeps the current URL; with START_STICKY the
		// system can redeliver a null intent here.
		if (intent != null && intent.getStringExtra("url") != null) {
			url = intent.getStringExtra("url");
		}
		// At most one worker is started; if no URL has ever been given, none starts.
		if (worker == null && url != null) {
			worker = new Thread(new Runnable() {
				@Override
				public void run() {
					while (!Thread.currentThread().isInterrupted()) {
						ping(url);
						try {
							Thread.sleep(INTERVAL);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			});
			worker.start();
		}
		return START_STICKY;
	}

	/**
	 * Only the response code is read; any failure, such as a bad address or a timeout, is dropped
	 * and the next ping comes on schedule.
	 */
	private static void ping(String address) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.getResponseCode();
			conn.disconnect();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
		super.onDestroy();
	}
}
