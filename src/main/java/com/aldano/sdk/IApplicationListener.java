/*
 * Declares hooks matching the Application's attachBaseContext, onConfigurationChanged, onCreate
 * and onTerminate. Each hook gets the real Application and a sandbox flag, so the proxy can run
 * its own code at those points.
 */
package com.aldano.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application代理，类名配置在meta-data中，由AldaNoApplication创建并转发
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base, Application application, boolean hasCreateSandbox);

    void onProxyConfigurationChanged(Configuration newConfig, Application application, boolean hasCreateSandbox);

    void onProxyCreate(Application application, boolean hasCreateSandbox);

    void onProxyTerminate(Application application, boolean hasCreateSandbox);
}
