/*
 * Keeps one static, mutable URL string, SENDLOGINMSG, empty by default.
 */
package com.solvizo.sdk;

public class _65Url {

		public static String SENDLOGINMSG = "";

}
