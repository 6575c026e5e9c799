// Stand-in for the Android_CN_OAID library (not served by Maven Central): the callback of DeviceID.getOAID.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
