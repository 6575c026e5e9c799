/*
 * Wraps a string-to-string map and offers typed getters that parse the stored text anew on each
 * call. A missing key gives null from the boxed getters, and text that isn't a valid number makes
 * the numeric parsers throw NumberFormatException.
 */
package com.calvera.sdk.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK参数封装类
 * 类名: SDKParams
 */
public class SDKParams{
	private Map<String,String> configs = new HashMap<String, String>();
	
	public SDKParams(){}
	
	/**
	 * Copies each entry of the given map, so later changes to that map don't reach this object; a
	 * null map leaves it empty.
	 */
	public SDKParams(Map<String, String> map) {
		this();
		if(map != null) {
			for(String key : map.keySet()){
				this.put(key, map.get(key));
			}
		}
	}


	public boolean contains(String key){
		return configs.containsKey(key);
	}
	
	public Boolean getBoolean(String key) {
		String value = getString(key);
		// parseBoolean gives true only for "true" in any letter case; any other text, such as
		// "yes" or "1", gives false.
		return value == null ? null : Boolean.parseBoolean(value);
	}
	
	public Byte getByte(String key) {
		String value = getString(key);
		return value == null ? null : Byte.parseByte(value);
	}
	
	public Double getDouble(String key) {
		String value = getString(key);
		return value == null ? null : Double.parseDouble(value);
	}
	
	public Float getFloat(String key) {
		String value = getString(key);
		return value == null ? null : Float.parseFloat(value);
	}
	
	public int getInt(String key) {
		String value = getString(key);
		return (int) (value == null ? null : Integer.parseInt(value));
	}
	
	public Long getLong(String key) {
		String value = getString(key);
		return value == null ? null : Long.parseLong(value);
	}
	
	public Short getShort(String key) {
		String value = getString(key);
		return value == null ? null : Short.parseShort(value);
	}
	
	public String getString(String key) {
		// A key stored with a null value and a missing key both come back as null.
		return configs.containsKey(key) ? configs.get(key) : null;
	}
	
	public void put(String key, String value) {
		configs.put(key, value);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Writes one key=value line per entry in the HashMap's iteration order, which need not be
		// insertion order.
		for(String key : configs.keySet()){
			builder.append(key).append("=").append(configs.get(key)).append("\n");
		}
		return builder.toString();
	}
}
