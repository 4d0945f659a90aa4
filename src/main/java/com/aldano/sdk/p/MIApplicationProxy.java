/*
 * Application lifecycle hook whose only work is in onProxyCreate: when a sandbox has been created
 * it registers a new MIActivityCallBack as an IActivityCallback with AldaNoGameSDK. The attach,
 * configuration and terminate hooks do nothing.
 */
package com.aldano.sdk.p;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.aldano.sdk.IActivityCallback;
import com.aldano.sdk.IApplicationListener;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.utils.LogUtil;

public class MIApplicationProxy implements IApplicationListener {
    @Override
    public void onProxyAttachBaseContext(Context base, Application application, boolean hasCreateSandbox) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig, Application application, boolean hasCreateSandbox) {

    }

    @Override
    public void onProxyCreate(Application application, boolean hasCreateSandbox) {
        // Without a sandbox nothing is registered; with one, a new callback object is created on
        // each call.
        if(!hasCreateSandbox){
            return;
        }
        LogUtil.i("MIApplicationProxy  onProxyCreate ");
        AldaNoGameSDK.getInstance().addListener(IActivityCallback.class,new MIActivityCallBack());
    }

    @Override
    public void onProxyTerminate(Application application, boolean hasCreateSandbox) {

    }
}
