/*
 * Base of the plugin interfaces here; isSupportMethod reports whether a named method is
 * implemented.
 */
package com.solvizo.sdk;

public interface IPlugin {

    boolean isSupportMethod(String methodName);
}
