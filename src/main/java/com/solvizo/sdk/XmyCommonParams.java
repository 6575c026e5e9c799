/*
 * Holds c_uid and s_uid in static fields shared across the process, both starting as empty strings
 * and read or replaced through static getters and setters.
 */
package com.solvizo.sdk;

public class XmyCommonParams {

	private static String c_uid = "";
	private static String s_uid = "";

	public static String getC_uid() {
		return c_uid;
	}

	public static void setC_uid(String c_uid) {
		XmyCommonParams.c_uid = c_uid;
	}

	public static String getS_uid() {
		return s_uid;
	}

	public static void setS_uid(String s_uid) {
		XmyCommonParams.s_uid = s_uid;
	}
}
