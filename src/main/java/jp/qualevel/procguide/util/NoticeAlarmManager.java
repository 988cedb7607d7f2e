/*
 * Schedules and cancels wake-up alarms that broadcast to NotificationReceiver before a session
 * starts. A settings label is mapped to a minute offset, which is subtracted from the session's
 * parsed start time, and setNotification receives the result with the session id as the request
 * code. Every PendingIntent wraps the same receiver intent, so alarms differ only by request code.
 * Sessions use their id, schedule entries use their id plus 100000, and cancelling must rebuild
 * the same code.
 */
package jp.qualevel.procguide.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.qualevel.procguide.model.MySchedule;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.semiconjapan2013.receiver.NotificationReceiver;

/**
 * セッション開始通知アラームマネージャ
 */
public final class NoticeAlarmManager
{
    /**
     * コンストラクタ
     */
    private NoticeAlarmManager()
    {

    }

    /**
     * 設定文字列に対応する開始何分前か (現時刻よりも前の条件も返す)
     * @param context コンテキスト
     * @param message 設定文字列
     * @return 開始何分前か(整数)
     */
    public static int getOffsetMinuteFromMessage(Context context, String message)
    {
        // 現時刻
        if (message.equals(context.getString(R.string.setting_notification_now)))
        {
            // Labels are matched against string resources in the current locale; any label that
            // matches none of them falls through to 9999.
            return 0;
        }

        // 5分前
        if (message.equals(context.getString(R.string.setting_notification_before5)))
        {
            return 5;
        }

        // 15分前
        if (message.equals(context.getString(R.string.setting_notification_before15)))
        {
            return 15;
        }

        // 30分前
        if (message.equals(context.getString(R.string.setting_notification_before30)))
        {
            return 30;
        }

        // 60分前
        if (message.equals(context.getString(R.string.setting_notification_before60)))
        {
            return 60;
        }

        //Error
        return 9999;
    }

    /**
     * 通知を配置
     * @param context コンテキスト
     * @param requestCode リクエストコード
     * @param notifyTimeMs 通知時刻
     */
    public static void setNotification(Context context, int requestCode, long notifyTimeMs)
    {
        PendingIntent pendingIntent;
        Intent intent = new Intent(context, NotificationReceiver.class);
        // Flag 0 reuses a matching PendingIntent for the same code, so setting again under that
        // code replaces the earlier alarm instead of adding another.
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);

        // Times at or before now are dropped, so 60 minutes before a session that starts in 30
        // minutes gives no alarm.
        if (notifyTimeMs > System.currentTimeMillis())
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, notifyTimeMs, pendingIntent);
        }
    }

    /**
     * セッションの開始通知を設定タイミングで配置
     * @param context コンテキスト
     * @param seminar セッション
     * @param message 設定文字列
     */
    public static void setSessionNotification(Context context, Session seminar, String message)
    {
        Date date = DateUtils.string2Date(seminar.getDate() + " " + seminar.getStartTime(), "yyyy/MM/dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // With a 10:00 start and the 15-minute label, the alarm time is 09:45. An unmatched label
        // subtracts 9999 minutes, about 6.9 days.
        calendar.add(Calendar.MINUTE, 0 - getOffsetMinuteFromMessage(context, message));

        // The alarm is keyed by the session id, so cancelNotification must use
        // the same id to remove it.
        setNotification(context, seminar.getId().intValue(), calendar.getTimeInMillis());
    }

    /**
     * 配置されている通知をすべてキャンセルする
     * 通知済みのものは結果として消えている
     * @param context コンテキスト
     * @param seminars セッションリスト
     * @param mySchedules マイスケジュールリスト
     */
    public static void cancelAllNotification(Context context, ArrayList<Session> seminars, ArrayList<MySchedule> mySchedules)
    {
        int requestCode;

        Intent intent = new Intent(context, NotificationReceiver.class);
        PendingIntent pendingIntent;
        AlarmManager alarmManager;

        // セッションの通知リクエストコード = セッションのID
        for (int i = 0; i < seminars.size(); i++)
        {
            // Same code as setSessionNotification, so the rebuilt PendingIntent matches the
            // scheduled one.
            requestCode = seminars.get(i).getId().intValue();
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Cancelling a code with nothing pending has no effect, so already-fired entries can
            // stay in the list.
            alarmManager.cancel(pendingIntent);
        }

        // マイスケジュールの通知リクエストコード = マイスケジュールのID + 100000
        for (int i = 0; i < mySchedules.size(); i++)
        {
            // The offset keeps schedule codes apart from session codes only while session ids stay
            // below 100000.
            requestCode = mySchedules.get(i).getId().intValue() + 100000;
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * 配置されている1件の通知をキャンセルする
     * @param context コンテキスト
     * @param requestCode 取り消ししたい通知のリクエストコード
     */
    public static void cancelNotification(Context context, int requestCode)
    {
        PendingIntent pendingIntent;
        Intent intent = new Intent(context, NotificationReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
