/*
 * Gives the download directory path, a shared bitmap cache, dp-to-px scaling and text read from
 * raw resources.
 */
package com.calvera.sdk.utils.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class AppUtil {

	/**
	 * One map for the whole process. getBitmapCache hands out this same map, so every caller
	 * shares its entries.
	 */
	private static final HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	/** 下载目录（外部存储下的sdk目录），取不到时为"" */
	public static String getDownsPath() {
		try {
			// Any failure reading external storage, even an Error, gives "".
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/solvizo";
		} catch (Throwable e) {
			return "";
		}
	}

	public static HashMap<String, Bitmap> getBitmapCache() {
		return bitmapCache;
	}

	public static float dpTopx(Context context, int dp) {
		// Not rounded: 10 dp at density 1.5 gives 15.0.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/** 读取res/raw下的文本 */
	public static String getRaw(Context context, int rawId) {
		try {
			InputStream in = context.getResources().openRawResource(rawId);
			// FileUtil closes the stream, so no close is needed here.
			return new String(FileUtil.readInputStream(in), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
