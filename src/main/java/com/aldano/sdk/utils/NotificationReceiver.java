/*
 * Posts a Notification handed over in a broadcast Intent, under the id the Intent carries.
 */
package com.aldano.sdk.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * LocalNotificationManager的定时广播：发出其中携带的通知
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra("notification");
        // A missing id defaults to 0, so several notifications sent without an id replace one
        // another.
        int notificationId = intent.getIntExtra("notification_id", 0);
        LogUtil.i("NotificationReceiver notificationId = " + notificationId);
        // A broadcast with no notification extra is logged and otherwise ignored.
        if (notification == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }
}
