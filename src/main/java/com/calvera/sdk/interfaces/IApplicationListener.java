/*
 * Declares four proxy callbacks: attaching a base context, creation, configuration changes and
 * termination.
 */
package com.calvera.sdk.interfaces;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyAttachBaseContext(Context ctx);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onTerminate();

}
