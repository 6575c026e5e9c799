/*
 * A general key/value store over one app-private SharedPreferences file named "xmyShared", reached
 * through a lazily created singleton. Callers choose the keys, and writes use commit, so the value
 * is on disk before a setter returns.
 */
package com.solvizo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class XmySharedPreferences {

	private static XmySharedPreferences instance;
	private static byte[] lock = new byte[0] ;

	/**
	 * A key name exposed for callers; nothing in this class reads it.
	 */
	public static final String isXmySharedLogin  = "isLogin";
	
	private XmySharedPreferences() {
	}
	
	public static XmySharedPreferences getInstance(){
		if(instance == null) {
			synchronized (lock) {
				if(instance == null) {
					instance = new XmySharedPreferences();
				}
			}
		}
		return instance;
	}

	public SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("xmyShared", Context.MODE_PRIVATE);
	}

	/*********************************** String *********************************************/

	public void setString(Context context, String key, String value) {
		// All access goes through getSharedPreferences, so every key shares the one "xmyShared"
		// file.
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getString(Context context, String key) {
		SharedPreferences sp = getSharedPreferences(context);
		// A missing key reads as the empty string.
		return sp.getString(key, "");
	}

	/*********************************** boolean *********************************************/
	
	public void setBoolean(Context context, String key, Boolean value) {
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		// putBoolean takes a primitive, so a null Boolean throws a NullPointerException when it is
		// unboxed here.
		editor.putBoolean(key, value);
		editor.commit();	
	}

	public Boolean getBoolean(Context context, String key) {
		SharedPreferences sp = getSharedPreferences(context);
		// A missing key reads as false.
		return sp.getBoolean(key, false);
	}
}
