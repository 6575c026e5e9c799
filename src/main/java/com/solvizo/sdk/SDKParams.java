package com.solvizo.sdk;

import java.util.Map;

/**
 * The calvera SDK parameters under this package's name.
 */
public class SDKParams extends com.calvera.sdk.bean.SDKParams {

    public SDKParams(Map<String, String> map) {
        super(map);
    }
}
