/*
 * Logs every activity lifecycle event and keeps AppManager's activity list in step with the
 * activities that exist. An activity is added when it is created and removed when it is destroyed,
 * so the list holds each activity only between those two callbacks. None of this runs until an
 * instance is registered with the Application as its lifecycle callbacks.
 */
package com.aldano.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.i(activity+" - onActivityCreated");
        AppManager.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.i(activity+" - onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.i(activity+" - onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.i(activity+" - onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.i(activity+" - onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.i(activity+" - onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.i(activity+" - onActivityDestroyed");
        // This removal mirrors the add in onActivityCreated, so each activity leaves the list once
        // its destroy callback arrives.
        AppManager.getAppManager().removeActivity(activity);
    }
}
