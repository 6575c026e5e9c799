/*
 * Reads device details: Android id, IMEI, the first IPv4 address, the MAC address, screen size,
 * model, maker and OS version. Each method that can fail returns "" instead of throwing. It also
 * scales downloaded bitmaps to screen density, copies text to the clipboard and reports landscape
 * orientation.
 */
package com.calvera.sdk.utils.phone;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 手机信息工具类，取不到的信息返回""
 */
public class Phoneuitl {

	public static String getAndroidId(Context context) {
		try {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without phone permission getDeviceId can throw a SecurityException, which the catch
			// turns into "".
			String id = tm == null ? null : tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIpAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Returns the first IPv4 address that is not loopback, in the order interfaces
					// and addresses are listed. IPv6 addresses are skipped, and "" is returned if
					// none qualifies.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static String getLocalMacAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				// Interfaces with no hardware address, and loopback interfaces, are skipped, so
				// the first other interface listed wins.
				if (mac == null || mac.length == 0 || ni.isLoopback()) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					// %02x gives two lowercase hex digits, even for negative bytes: bytes 0x0a and
					// 0xff give "0a:ff".
					sb.append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static String getDisplayScreenResolution(Context context) {
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Width before height, for example "1080*1920", in the current orientation.
			return dm.widthPixels + "*" + dm.heightPixels;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneModel() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	public static String getPhoneManufacturer() {
		return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
	}

	/** 屏幕宽（px） */
	public static int getWpixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高（px） */
	public static int getHpixels(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 按屏幕密度缩放图片：type 1 为下载的图标（按xhdpi出图），type 2 为已按密度解码的资源图
	 */
	public static Bitmap bitmapAdaptive(Context context, Bitmap bitmap, int type) {
		// Only type 1 is scaled; a null bitmap or any other type is returned as it is.
		if (bitmap == null || type != 1) {
			return bitmap;
		}
		// Density is divided by 2, so an icon made for density 2 keeps its size. At density 3 a
		// 100x100 icon becomes 150x150; at density 0.75 a 1x1 icon rounds to 0 and is held at 1.
		float scale = context.getResources().getDisplayMetrics().density / 2f;
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** 复制文字到剪贴板 */
	public static void copyContent(Context context, String content) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null) {
			// "text" is the clip's label; nothing is copied if the service is missing.
			cm.setPrimaryClip(ClipData.newPlainText("text", content));
		}
	}

	/** 是否横屏 */
	public static boolean getScreenFlag(Activity activity) {
		// Only landscape counts, so an undefined orientation also gives false.
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
