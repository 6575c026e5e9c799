/*
 * Turns accelerometer readings into shake events. The listener registers itself on construction.
 * Each accepted reading is compared with the previous one, and the size of the change, scaled by
 * the time between them, is checked against a threshold. setOnShakeListener supplies the callback,
 * and stop unregisters the listener.
 */
package com.calvera.sdk.errorlog;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：加速度变化速度超过阈值时回调onShake
 */
public class ShakeListener implements SensorEventListener {
	/**
	 * Threshold for the scaled speed in onSensorChanged. Example: a change of 30 in magnitude over
	 * 100 ms gives 30 / 100 * 10000 = 3000, which fires, while a change of 3 gives only 300.
	 */
	private static final int SPEED_SHRESHOLD = 3000;
	/**
	 * Readings that come less than this many ms after the last accepted one are dropped whole,
	 * without updating lastX/Y/Z.
	 */
	private static final int UPTATE_INTERVAL_TIME = 70;

	private final Context mContext;
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastUpdateTime;

	public interface OnShakeListener {
		void onShake();
	}

	public ShakeListener(Context context) {
		mContext = context;
		start();
	}

	public void start() {
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// This check also drops a reading when the clock has gone backwards, because a negative
		// interval is below 70. That keeps the division below away from zero and negative times.
		if (timeInterval < UPTATE_INTERVAL_TIME) {
			return;
		}
		lastUpdateTime = currentUpdateTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// On the first reading lastUpdateTime is 0, so the interval is the full epoch time. The
		// whole first reading then scales to almost nothing and never fires.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
