/*
 * Declares one hook with no arguments and no result.
 */
package com.calvera.sdk.interfaces;

public interface PreExecuteInterface {

    /**
     * sdk在初始化后预先执行的动作
     */
    void preExecute();
}
