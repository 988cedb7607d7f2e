/*
 * Broadcast receiver that posts a fixed notification; tapping it opens ScheduleListActivity in a
 * new task. On Android 8.0 and later it first registers the channel and builds with that channel
 * id, while earlier versions use the builder without a channel. The notification id is the title
 * string's resource id, so each broadcast replaces the earlier notification instead of adding
 * another.
 */
package jp.qualevel.procguide.semiconjapan2013.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.semiconjapan2013.ScheduleListActivity;

/**
 * セッション開始通知を受け取るレシーバ。予定に入れたプログラムがまもなく始まることを通知し、
 * タップでマイプログラム（ScheduleListActivity）を開きます。
 */
public final class NotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "program";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent scheduleIntent = new Intent(context, ScheduleListActivity.class);
        // NEW_TASK is needed because the activity is started from a receiver's context, not from
        // an activity.
        scheduleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and an equal Intent on every broadcast resolve to the same PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, scheduleIntent, 0);

        Notification.Builder builder;
        // Android 8.0以降はチャンネルのない通知は表示されない
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this may
            // run on every broadcast.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_program), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.notification_program_title))
                .setContentText(context.getString(R.string.notification_program_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        notificationManager.notify(R.string.notification_program_title, builder.getNotification());
    }
}
