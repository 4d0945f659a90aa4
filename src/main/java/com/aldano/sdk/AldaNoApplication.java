/*
 * Starts the SDK when the process starts. It sets the log switch from manifest meta-data, installs
 * MultiDex, gives itself to both SDK singletons and loads listener classes named in two meta-data
 * entries. The loaded listeners are held in mListeners, which is filled once in attachBaseContext.
 * Each later lifecycle call (configuration change, create, terminate) is relayed to them in load
 * order, always with true as the final argument.
 */
package com.aldano.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.aldano.sdk.njad.AldaNoGameADSDK;
import com.aldano.sdk.utils.ActivityLifecycleCallbacksImpl;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.SDKTools;
import com.qw.soul.permission.SoulPermission;

import java.util.ArrayList;
import java.util.List;

public class AldaNoApplication extends Application {


    /**
     * Meta-data key listing listener classes for the game SDK; it is read first.
     */
    private static final String PROXY_NAME = "ALDANO_APPLICATION_PROXY_NAME";

    /**
     * Meta-data key listing listener classes for the ad SDK; it is read second.
     */
    private static final String PROXY_AD_NAME = "NJAD_APPLICATION_PROXY_NAME";

    private static final String DEFAULT_PKG_NAME = "com.aldano.sdk";

    /**
     * Meta-data key whose value must be exactly "1" to turn on debug logging; a missing or any
     * other value turns it off.
     */
    private static final String ALDANO_DEBUG = "ALDANO_DEBUG";


    private List<IApplicationListener> mListeners = new ArrayList<>();

    /**
     * 获取完整类名
     */
    private String formatClass(String clazz) {
        // A leading dot is relative to the SDK package: ".Foo" becomes "com.aldano.sdk.Foo". Any
        // other name is used as written.
        return clazz.startsWith(".") ? DEFAULT_PKG_NAME + clazz : clazz;
    }

    private List<IApplicationListener> initProxyApplication(String proxyApplicationName) {
        if (TextUtils.isEmpty(proxyApplicationName)) {
            LogUtil.e("AldaNoApplication  无代理application");
            return mListeners;
        }
        // The meta-data value may list several classes separated by "#", for example "a.B#.C".
        // A class that fails to load is logged and skipped; the others are still added.
        String[] clazzs = proxyApplicationName.split("#");
        for (String clazz : clazzs) {
            try {
                LogUtil.e("AldaNoApplication  applicationListener = " + clazz);
                Class<?> listenerClass = Class.forName(formatClass(clazz));
                // newInstance needs an accessible no-argument constructor; otherwise the
                // instantiation or access exception is caught below and the class is skipped.
                IApplicationListener listener = (IApplicationListener) listenerClass.newInstance();
                mListeners.add(listener);
            } catch (ClassNotFoundException e) {
                LogUtil.e("initProxyApplication", e);
            } catch (InstantiationException e) {
                LogUtil.e("initProxyApplication", e);
            } catch (IllegalAccessException e) {
                LogUtil.e("initProxyApplication", e);
            }
        }

        // Returns the field itself, so a second call appends to the same list rather than
        // replacing it.
        return mListeners;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String logSwitchMeta = SDKTools.getMetaData(this, ALDANO_DEBUG);
        if(TextUtils.isEmpty(logSwitchMeta) || !TextUtils.equals(logSwitchMeta,"1")){
            LogUtil.isDebug = false;
        }else{
            LogUtil.isDebug = true;
        }
        LogUtil.i("AldaNoApplication attachBaseContext ...");
        // Installed before any class is loaded by name below, as those classes may sit in a
        // secondary dex file on devices that need MultiDex.
        MultiDex.install(this);
        AldaNoGameSDK.getInstance().setApplication(this);
        AldaNoGameADSDK.getInstance().setApplication(this);

        mListeners = initProxyApplication(SDKTools.getMetaData(this, PROXY_NAME));

        // Listeners from the game key come first, then those from the ad key; all receive the
        // original base context and this application.
        mListeners = initProxyApplication(SDKTools.getMetaData(this, PROXY_AD_NAME));

        if (mListeners != null && !mListeners.isEmpty()) {
            LogUtil.i("AldaNoApplication IApplicationListener size = " + mListeners.size());
            for (IApplicationListener listener : mListeners) {
                listener.onProxyAttachBaseContext(base, this, true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mListeners != null && !mListeners.isEmpty()) {
            for (IApplicationListener listener : mListeners) {
                listener.onProxyConfigurationChanged(newConfig, this, true);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("AldaNoApplication onCreate ... ");

        // Listeners run their create step before permission handling is set up and before activity
        // lifecycle callbacks are registered.
        if (mListeners != null && !mListeners.isEmpty()) {
            for (IApplicationListener listener : mListeners) {
                listener.onProxyCreate(this, true);
            }
        }
        SoulPermission.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl());

    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, never on production
        // devices, so listeners cannot count on this call for cleanup.
        super.onTerminate();
        if (mListeners != null && !mListeners.isEmpty()) {
            for (IApplicationListener listener : mListeners) {
                listener.onProxyTerminate(this, true);
            }
        }
    }
}
