/*
 * Tracks activities in a static stack that callers add to and remove from. appExit finishes every
 * tracked activity that is not already finishing, empties the stack, then kills the process.
 */
package com.aldano.sdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 记录已创建的Activity，退出时全部关闭并结束进程
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void appExit() {
        LogUtil.i("AppManager appExit");
        // Iterates over a copy, so the loop is unaffected if removeActivity runs while the
        // activities finish.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
        // Kills the process right after finish is requested, so the activities' own shutdown
        // callbacks may not get to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
