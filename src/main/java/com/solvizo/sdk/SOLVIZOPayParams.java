package com.solvizo.sdk;

/**
 * The calvera pay parameters under this package's name.
 */
public class SOLVIZOPayParams extends com.calvera.sdk.bean.PayParams {
}
