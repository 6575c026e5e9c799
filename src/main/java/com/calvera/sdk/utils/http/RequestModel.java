/*
 * A plain holder that request reads on its worker thread. Changing its public fields after the
 * request is handed over races with that read.
 */
package com.calvera.sdk.utils.http;

import com.calvera.sdk.parser.BaseParser;

import java.util.Map;

/**
 * 一次请求：地址、参数和返回的解析器
 */
public class RequestModel {
	public String url;
	public Map<String, ?> params;
	public BaseParser parser;

	public RequestModel(String url, Map<String, ?> params, BaseParser parser) {
		this.url = url;
		this.params = params;
		this.parser = parser;
	}
}
