/*
 * Reads text and key=value settings from the app's assets, checks for blank strings and builds
 * random passwords. getAssetPropConfig builds on getAssetConfigs, so a missing asset leads to an
 * empty map rather than an error.
 */
package com.calvera.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取assets配置文件等工具方法
 */
public class SDKTools {

	/**
	 * 32 characters: the lowercase letters without l and o, and the digits 2 to 9.
	 */
	private static final String PASSWORD_CHARS = "abcdefghijkmnpqrstuvwxyz23456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 读取assets下的文件内容，文件不存在（或没有Context）时返回null
	 */
	public static String getAssetConfigs(Context context, String assetsPath) {
		if (context == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(assetsPath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The whole asset is buffered and then decoded as UTF-8, so the file must fit in
			// memory.
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 读取assets下的properties配置（key=value），文件不存在时返回空Map
	 */
	public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesPath) {
		Map<String, String> map = new HashMap<String, String>();
		String content = getAssetConfigs(context, assetsPropertiesPath);
		if (content == null) {
			return map;
		}
		try {
			Properties prop = new Properties();
			prop.load(new StringReader(content));
			for (String key : prop.stringPropertyNames()) {
				// Values are trimmed, so "key = abc " yields "abc"; if load fails, the map stays
				// empty because nothing has been put yet.
				map.put(key, prop.getProperty(key).trim());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}

	public static boolean isNullOrEmpty(String str) {
		// Whitespace-only strings count as empty, as well as null and "".
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 生成指定长度的随机密码（小写字母和数字）
	 */
	public static String randomPassword(int length) {
		StringBuilder sb = new StringBuilder();
		// A length of 0 or below yields "". Each character is one of 32, so it carries 5 bits: a
		// length of 8 gives 40 bits.
		for (int i = 0; i < length; i++) {
			sb.append(PASSWORD_CHARS.charAt(RANDOM.nextInt(PASSWORD_CHARS.length())));
		}
		return sb.toString();
	}
}
