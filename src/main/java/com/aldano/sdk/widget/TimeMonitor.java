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
    private Timer mTimer;
    private Timer mTimer2;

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
        if (mTimer2 != null) {
            return;
        }
        LogUtil.i("启动登录时长统计定时器");
        mTimer2 = new Timer();
        final long timeStart = System.currentTimeMillis();
        mTimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                //以毫秒为单位统计 向服务器回调数据
                long timeEnd = System.currentTimeMillis();
                long length = timeEnd - timeStart;
                NJStatNetUtils.statAPIStartEventLog(NJLogEventConstant.ACT_SDK_LOG_EVENT_LOGIN_UI_STAT, "", length + "");

            }
        }, runTime, runTime);


    }


    public void stopLoginTimeTask() {
        if (mTimer2 != null) {
            LogUtil.i("关闭登录时长统计定时器");
            mTimer2.cancel();
            mTimer2 = null;
            AldaNoGameSDK.getInstance().clearUserExtraData();
        }
    }


    /**
     * 默认1分钟向服务器报告在线时长
     */
    public void startPingOnlineTimeTask() {
        if (mTimer != null) {
            return;
        }
        LogUtil.i("启动在线时长统计定时器");
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                NJStatNetUtils.statGameData(NJStatConstant.ACT_GAMEDATA_ONLINE, AldaNoGameSDK.getInstance().getUserExtraData());
            }
        }, 1000, 60000);
    }


    public void stopPingOnlineTimeTask() {
        if (mTimer != null) {
            LogUtil.i("关闭在线时长统计定时器");
            mTimer.cancel();
            mTimer = null;
            AldaNoGameSDK.getInstance().clearUserExtraData();
        }
    }
}
