/*
 * Schedules and cancels a daily repeating local notification through AlarmManager.
 * scheduleDailyNotification builds the notification, registers its channel on API 26+, and sets an
 * RTC_WAKEUP alarm whose broadcast PendingIntent targets NotificationReceiver with the id and
 * built notification as extras. cancelDailyNotification rebuilds a matching PendingIntent without
 * the notification and cancels it. Both report to their callback synchronously, so the callback
 * must not be null.
 */
package com.aldano.sdk.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.aldano.sdk.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LocalNotificationManager {

    /**
     * The builder and the registered channel use this same id; on API 26+ a notification only
     * shows on an existing channel.
     */
    private static final String CHANNEL_ID = "my_channel_id";
    private static final String CHANNEL_NAME = "My Channel";
    private static final String CHANNEL_DESCRIPTION = "My Channel Description";
    /**
     * Every broadcast PendingIntent uses request code 0, and extras take no part in PendingIntent
     * matching, so all notification ids resolve to the same PendingIntent.
     */
    private static final int REQUEST_CODE = 0;
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    public interface AddLocalNotifyCallback {
        void checkAddLocalNotificationResult(boolean isSucc, String msg);
    }

    public interface CancelLocalNotifyCallback {
        void checkRemoveLocalNotificationResult(boolean isSucc, String msg);
    }

    /**
     * 取消重复提醒通知
     *
     * @param context
     * @param notificationId
     */
    public static void cancelDailyNotification(Context context, int notificationId, CancelLocalNotifyCallback callback) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent(context, notificationId, null));
        // Success is reported without checking whether an alarm existed.
        callback.checkRemoveLocalNotificationResult(true, "取消成功");
    }

    /**
     * 获取延迟的PendingIntent对象，用于发送通知
     *
     * @param context
     * @param notificationId
     * @param builder
     * @return
     */
    private static PendingIntent getPendingIntent(Context context, int notificationId, NotificationCompat.Builder builder) {
        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.putExtra("notification_id", notificationId);
        if (builder != null) notificationIntent.putExtra("notification", builder.build());
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, so the latest
        // schedule's id and notification are the ones delivered.
        return PendingIntent.getBroadcast(context, REQUEST_CODE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 解析日期时间字符串
     *
     * @param dateString
     * @return
     */
    private static Date parseDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        try {
            // Returns null instead of throwing when the text does not match DATE_FORMAT.
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 创建重复提醒通知
     *
     * @param context
     * @param dateString     "yyyy-MM-dd HH:mm"
     * @param notificationId
     * @param title
     * @param text
     * @param activityClass
     */
    public static void scheduleDailyNotification(Context context, String dateString, int notificationId, String title, String text, Class<?> activityClass, AddLocalNotifyCallback callback) {
        // 创建PendingIntent对象，用于启动指定Activity
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, activityClass), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 创建通知构建器
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_share_qq)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Channels exist only from API 26; creating an existing channel id again only updates its
        // name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESCRIPTION);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // 创建AlarmManager对象，用于设置重复提醒
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 获取小时和分钟
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        try {
            Date date = dateFormat.parse(dateString);
            // Only the time of day is used: a string ending in "08:30" gives hour 8 and minute 30,
            // and the date part is ignored.
            int hour = date.getHours();
            int minute = date.getMinutes();

            // 设置Calendar对象的时间
            Calendar calendar = Calendar.getInstance();
            // Starts from now so only the time changes; if that time has already passed today, the
            // first trigger lies in the past and AlarmManager delivers it right away.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);

            // 设置重复提醒
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, getPendingIntent(context, notificationId, builder));
            // Success means the alarm is registered, not that anything was shown; a ParseException
            // reports failure with its message, while other exceptions, such as from a null
            // dateString, propagate.
            callback.checkAddLocalNotificationResult(true, "发送成功");
        } catch (ParseException e) {
            callback.checkAddLocalNotificationResult(false, e.toString());
            e.printStackTrace();
        }
    }
}
