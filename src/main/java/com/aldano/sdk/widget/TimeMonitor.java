/*
 * Runs two independent periodic reports on separate Timers: login-screen duration every 5 s and
 * online status every 60 s. Each start method returns at once if its Timer exists. Each stop
 * method cancels the Timer, clears the field so that a later start creates a new one, and clears
 * the SDK's user extra data.
 */
package com.aldano.sdk.widget;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.NJLogEventConstant;
import com.aldano.sdk.common.NJStatConstant;
import com.aldano.sdk.http.NJStatNetUtils;
import com.aldano.sdk.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TimeMonitor {

    private long runTime = 5000;
    private Timer mOnlineTimer;
    private Timer mLoginTimer;

    private static volatile TimeMonitor instance;

    private TimeMonitor() {
    }

    public static TimeMonitor getInstance() {
        if (instance == null) {
            synchronized (TimeMonitor.class) {
                if (instance == null) {
                    instance = new TimeMonitor();
                }
            }
        }
        return instance;
    }

    public void startLoginTimeTask() {
        if (mLoginTimer != null) {
            return;
        }
        LogUtil.i("启动登录时长统计定时器");
        mLoginTimer = new Timer();
        // Captured once per start, so each report carries the total time since start rather than
        // since the last tick: about 5000 ms, then 10000 ms, and so on.
        final long timeStart = System.currentTimeMillis();
        mLoginTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //以毫秒为单位统计 向服务器回调数据
                long timeEnd = System.currentTimeMillis();
                long length = timeEnd - timeStart;
                // The duration is sent as a decimal string of milliseconds.
                NJStatNetUtils.statAPIStartEventLog(NJLogEventConstant.ACT_SDK_LOG_EVENT_LOGIN_UI_STAT, "", length + "");

            }
        }, runTime, runTime);


    }


    public void stopLoginTimeTask() {
        if (mLoginTimer != null) {
            LogUtil.i("关闭登录时长统计定时器");
            mLoginTimer.cancel();
            mLoginTimer = null;
            // The extra data is cleared only when a Timer was actually running.
            AldaNoGameSDK.getInstance().clearUserExtraData();
        }
    }


    /**
     * 默认1分钟向服务器报告在线时长
     */
    public void startPingOnlineTimeTask() {
        if (mOnlineTimer != null) {
            return;
        }
        LogUtil.i("启动在线时长统计定时器");
        mOnlineTimer = new Timer();
        // The first report comes after 1 s, then one follows each minute.
        mOnlineTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The user extra data is read on every tick, so values stored between ticks appear
                // in the next report.
                NJStatNetUtils.statGameData(NJStatConstant.ACT_GAMEDATA_ONLINE, AldaNoGameSDK.getInstance().getUserExtraData());
            }
        }, 1000, 60000);
    }


    public void stopPingOnlineTimeTask() {
        if (mOnlineTimer != null) {
            LogUtil.i("关闭在线时长统计定时器");
            mOnlineTimer.cancel();
            mOnlineTimer = null;
            AldaNoGameSDK.getInstance().clearUserExtraData();
        }
    }
}
