/*
 * Holds an SDK initialization outcome: an exit flag, an optional extension string and an integer
 * code. The constructors set only the flag and the extension, so the code stays 0 unless setCode
 * is called.
 */
package com.calvera.sdk.interfaces;

public class InitResult {
    private boolean isSDKExit;
    private String extension;
    /**
     * Starts at 0, and no constructor changes it.
     */
    private int code = 0;

    public InitResult() {

    }


    public InitResult(boolean isSDKExit) {
        this.isSDKExit = isSDKExit;
    }

    public InitResult(boolean isSDKExit, String extension) {
        this.isSDKExit = isSDKExit;
        this.extension = extension;
    }

    public int getCode() {
        return code;
    }

    public String getExtension() {
        return extension;
    }

    public boolean isSDKExit() {
        return isSDKExit;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSDKExit(boolean SDKExit) {
        isSDKExit = SDKExit;
    }
}
