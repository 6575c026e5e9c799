/*
 * Parses the trimmed response text as one JSON object; null text throws at trim.
 */
package com.calvera.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通接口返回：{"code":..,"msg":..,"data":..}
 */
public class JsonParser extends BaseParser {

	@Override
	public JSONObject parse(String text) throws JSONException {
		return new JSONObject(text.trim());
	}
}
