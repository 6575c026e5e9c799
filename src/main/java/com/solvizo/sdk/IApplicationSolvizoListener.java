/*
 * Hooks that let a listener receive the Application's create, terminate, configuration-change and
 * attachBaseContext events.
 */
package com.solvizo.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationSolvizoListener {

    void onProxyCreate(Application application);

    void onTerminate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyAttachBaseContext(Context base);
}
