package com.calvera.sdk.parser;

/**
 * 登录/注册接口返回，格式同JsonParser，data为登录数据
 */
public class LoginParser extends JsonParser {
}
