package com.calvera.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回文本的解析基类
 */
public abstract class BaseParser {

	/**
	 * 把返回文本解析成JSONObject，不是JSON对象时抛出JSONException
	 */
	public abstract JSONObject parse(String text) throws JSONException;
}
