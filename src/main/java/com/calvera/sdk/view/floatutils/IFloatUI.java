/*
 * Contract for a floating UI that can be torn down through destoryFloat.
 */
package com.calvera.sdk.view.floatutils;

public interface IFloatUI {


    /**
     * 销毁
     */
    void destoryFloat();


}
