package com.solvizo.sdk.utils;

/**
 * The calvera MD5 helper under the name ParamsUtil uses.
 */
public class MD5Util extends com.calvera.sdk.utils.MD5Util {
}
