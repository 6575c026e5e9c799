package com.calvera.sdk.parser;

/**
 * 配置接口返回（菜单配置等），格式同JsonParser
 */
public class ConfigParser extends JsonParser {
}
