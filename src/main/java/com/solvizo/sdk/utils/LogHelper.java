package com.solvizo.sdk.utils;

/**
 * The calvera log switch under the name XMUYOSDK uses.
 */
public class LogHelper extends com.calvera.sdk.utils.log.LogHelper {
}
