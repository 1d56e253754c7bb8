/*
 * Receives each fired alarm and forwards all its extras to ReactCallAlarmService, which runs the
 * JS task. For repeating SPAlarmTask alarms it also schedules the next occurrence. The
 * foreground-service path and the wake lock are used only while the app is in the background.
 */
package com.naver.smartplace.alarm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.facebook.react.HeadlessJsTaskService;
import com.naver.smartplace.util.SPLogger;

import io.invertase.firebase.common.SharedUtils;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String taskKey = intent.getExtras().getString("taskKey");

            SPLogger.log("SPAlarm", "- - - - - - >>> AlarmReceiver.onReceive  (taskKey = " + taskKey +")");

            Intent service = new Intent(context, ReactCallAlarmService.class);
            service.putExtras(intent.getExtras());

            ComponentName info = null;
            // A foreground start is needed only for a background app on O or later; in the
            // foreground a plain startService is allowed.
            if (!SharedUtils.isAppInForeground(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.putExtra("runStartForeground", true);
                info = context.startForegroundService(service);
            } else {
                service.putExtra("runStartForeground", false);
                info = context.startService(service);
            }

            if (!SharedUtils.isAppInForeground(context) && info != null) {
                HeadlessJsTaskService.acquireWakeLockNow(context);
            }

            if (taskKey.equals(SPAlarmManager.EnumTaskKey.SPAlarmTask.name())) {
                String notificationId = intent.getExtras().getString("notificationId");
                Integer id = intent.getExtras().getInt("id");
                String type = intent.getExtras().getString("type");
                Long intervalSecond = intent.getExtras().getLong("interval");

                // The next trigger is computed from the stored last_millis, so repeats step from
                // scheduled times rather than delivery times; if that time has already passed,
                // setAlarm moves it to one second from now.
                SPAlarmManager.setAlarm(context, notificationId, id, type, intervalSecond, SPAlarmManager.getNextMillis(notificationId, intervalSecond));
            }
        } catch (Throwable e) {
            SPLogger.logThrowable("SPAlarm", e);
        }
    }
}
