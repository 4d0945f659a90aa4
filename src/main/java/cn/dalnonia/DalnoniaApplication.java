/*
 * Application subclass that lets manifest-declared proxy classes receive lifecycle callbacks
 * alongside the AldaNoApplication base, through an ApplicationProxyObjectHelper.
 */
package cn.dalnonia;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.aldano.sdk.AldaNoApplication;

public class DalnoniaApplication extends AldaNoApplication
{

    protected static final String TAG = "Dalnonia";

    private ApplicationProxyObjectHelper _proxyHelper;

    @Override
    public void attachBaseContext(Context baseContext)
    {
        // The helper is created here because Android calls attachBaseContext before onCreate. The
        // proxies see the base context before the base class does.
        if (_proxyHelper == null) {
            _proxyHelper = new ApplicationProxyObjectHelper(this);
        }

        _proxyHelper.attachBaseContext(baseContext);

        super.attachBaseContext(baseContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Uses _proxyHelper without a null check, so it relies on attachBaseContext or onCreate
        // having created it. Proxies see the event after the base class.
        super.onConfigurationChanged(newConfig);

        _proxyHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate()
    {
        try
        {
            // This guard covers onCreate being reached without a helper. Any failure is only
            // logged, so super.onCreate still runs.
            if (_proxyHelper == null) {
                _proxyHelper = new ApplicationProxyObjectHelper(this);
            }

            _proxyHelper.onCreate();
        }
        catch (Exception e)
        {
            Log.i(TAG, "Failed to create proxyHelper: " + e.getMessage());
        }

        super.onCreate();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();

        _proxyHelper.onLowMemory();
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();

        _proxyHelper.onTerminate();
    }
}
