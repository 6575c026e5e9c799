/*
 * Hashes strings with MD5 and writes the 16-byte digest as 32 lowercase hex characters. Any
 * failure, including a null input, is swallowed and yields an empty string.
 */
package com.calvera.sdk.utils;

import java.security.MessageDigest;
import java.util.Locale;

public class MD5Util {
	private static final String TAG = "MD5";
	private static char hexChar[] = { '0', '1', '2', '3', '4', '5', '6', '7', 
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 获取加密后的字符串
	 * 
	 * @param str
	 *            加密字符串
	 * @return 加密后的字符串
	 */
	public static String getMd5(String str) {
		String md5 = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII input can hash
			// differently across devices.
			digest.update(str.getBytes());
			byte[] encryption = digest.digest();
			md5 = toHexString(encryption);

		} catch (Exception e) {
		}
		return md5;
	}
	/**
	 * 获取加密后的字符串
	 * 
	 * @param str
	 *            加密字符串
	 * @param encode
	 *            编码字符串
	 * @return 加密后的字符串
	 */
	public static String getMd5(String str,String encode) {
		String md5 = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// An unknown charset name throws, and the caught exception leaves the result empty.
			digest.update(str.getBytes(encode));
			byte[] encryption = digest.digest();
			md5 = toHexString(encryption);
			
		} catch (Exception e) {
		}
		return md5;
	}

	

	/**
	 * 获取加密后的小写字符串
	 * 
	 * @param str
	 *            加密字符串
	 * @return 加密后的小写字符串
	 */
	public static String getMd5toLowerCase(String str) {
		String md5 = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(str.getBytes());
			byte[] encryption = digest.digest();
			md5 = toHexString(encryption);
			// hexChar already holds only lowercase letters, so this call does not change the text.
			return md5.toLowerCase(Locale.getDefault());

		} catch (Exception e) {
		}
		return md5;
	}

	private static String toHexString(byte[] aInput) throws Exception {
		StringBuilder result = new StringBuilder(aInput.length * 2);
		for (int i = 0; i < aInput.length; i++) {

			// High nibble first. The mask stops a negative byte from giving a negative index, e.g.
			// byte 0xA5 becomes "a5".
			result.append(hexChar[(aInput[i] & 0xf0) >>> 4]);

			result.append(hexChar[aInput[i] & 0x0f]);
		}

		return result.toString();
	}
}
