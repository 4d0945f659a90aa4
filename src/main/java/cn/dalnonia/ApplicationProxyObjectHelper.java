/*
 * Discovers helper classes named in the app's manifest meta-data and forwards Application
 * lifecycle callbacks to them by reflection. attachBaseContext must be called first, because it
 * fills the class list that every later forwarding method walks. Each forward looks up a public
 * method by name and parameter types and invokes it with a null receiver, so only static methods
 * can run. Any failure to find or call a method is swallowed, so one proxy class cannot stop the
 * others from receiving the event.
 */
package cn.dalnonia;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ApplicationProxyObjectHelper
{
    protected static final String TAG = "Dalnonia";

    /**
     * Marks a meta-data entry as a proxy. The entry's key, not its value, is the class name to
     * load, and the value is matched ignoring case.
     */
    public static final String metaDataValue = "UnityPlayerApplicationProxy";

    /**
     * Filled only by attachBaseContext and read by each forwarding method. If no entry matches, it
     * stays empty and every forward does nothing.
     */
    private List<Class<?>> _proxyClasses = new ArrayList<Class<?>>();

    /**
     * Handed to each proxy's static setApplication during onCreate.
     */
    private Application _mApplication;

    public ApplicationProxyObjectHelper(Application application)
    {
        _mApplication = application;
    }

    protected void attachBaseContext(Context baseContext)
    {
        try
        {
            // GET_META_DATA is needed for ai.metaData to be filled in. If the manifest declares no
            // meta-data, it is null, and the keySet call below throws the NullPointerException
            // that is caught further down.
            final ApplicationInfo ai = baseContext.getPackageManager().getApplicationInfo(baseContext.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle metaData = ai.metaData;

            for(String metaName : metaData.keySet())
            {
                try
                {
                    final Object val = metaData.get(metaName);

                    // Example: the key com.example.Foo with the value unityplayerapplicationproxy
                    // matches and loads com.example.Foo. Entries with non-String values are
                    // skipped.
                    if(val instanceof String && ((String) val).equalsIgnoreCase(metaDataValue))
                    {
                        try
                        {
                            final Class<?> cls = Class.forName(metaName);
                            _proxyClasses.add(cls);

                            Log.i(TAG, "found Application proxy class: " + cls);
                        }
                        catch(ClassNotFoundException e)
                        {
                            Log.e(TAG, "no proxy class found for " + metaName);
                        }
                    }
                }
                catch (Exception ignored)
                {
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.i(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        catch (NullPointerException e)
        {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
            Log.e(TAG, "exception", e);
        }

        // Runs even when loading the meta-data failed; in that case the list is empty and nothing
        // is called.
        for(Class<?> cls : _proxyClasses)
        {
            try
            {
                final Method m = cls.getMethod("attachBaseContext", Context.class);
                m.invoke(null, baseContext);
            }
            catch (Exception ignored)
            {
            }
        }

    }

    protected void onConfigurationChanged(Configuration newConfig)
    {
        for(Class<?> cls : _proxyClasses)
        {
            try
            {
                final Method m = cls.getMethod("onConfigurationChanged", Configuration.class);
                m.invoke(null, newConfig);
                Log.i(TAG, "invoke onConfigurationChanged()");
            }
            catch(Exception ignored)
            {
            }
        }
    }

    protected void onCreate()
    {
        // Two separate passes make every proxy class receive the Application before any proxy's
        // onCreate runs.
        for(Class<?> cls : _proxyClasses)
        {
            try
            {
                final Method m = cls.getMethod("setApplication", Application.class);
                m.invoke(null, _mApplication);
            }
            catch (Exception ignored)
            {
            }
        }

        for(Class<?> cls : _proxyClasses)
        {
            try
            {
                final Method m = cls.getMethod("onCreate");
                m.invoke(null);
            }
            catch (Exception ignored)
            {
            }
        }
    }

    protected void onLowMemory()
    {
        for(Class<?> cls : _proxyClasses)
        {
            try
            {
                final Method m = cls.getMethod("onLowMemory");
                m.invoke(null);
                Log.i(TAG, "invoke onLowMemory()");
            }
            catch(Exception ignored)
            {
            }
        }
    }

    protected void onTerminate()
    {
        for(Class<?> cls : _proxyClasses)
        {
            try
            {
                final Method m = cls.getMethod("onTerminate");
                m.invoke(null);
                Log.i(TAG, "invoke onTerminate()");
            }
            catch(Exception ignored)
            {
            }
        }
    }
}
