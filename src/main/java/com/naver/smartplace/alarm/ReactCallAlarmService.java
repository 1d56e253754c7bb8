/*
 * Headless JS service that runs the JS task named by the intent's taskKey. When the starter asks
 * for it, onStartCommand first promotes the service to the foreground. The base class then calls
 * getTaskConfig, which hands all intent extras to JS as the task's data.
 */
package com.naver.smartplace.alarm;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;
import com.naver.smartplace.R;
import com.naver.smartplace.util.SPLogger;

public class ReactCallAlarmService extends HeadlessJsTaskService {
    @Override
    protected @Nullable HeadlessJsTaskConfig getTaskConfig(Intent intent) {
        try {
            String taskKey = intent.getExtras().getString("taskKey", SPAlarmManager.EnumTaskKey.SPAlarmTask.name());

            SPLogger.log("SPAlarm", "- - - - - - >>> AlarmService.getTaskConfig (taskKey = " +taskKey+")");

            Bundle extras = new Bundle();
            if(intent.getExtras() != null){
                for (String key : intent.getExtras().keySet()) {
                    SPLogger.log("SPAlarm", key + " : " + intent.getExtras().get(key));
                }

                extras = intent.getExtras();
            }

            // The task may run for up to 60000 ms and is allowed while the app is in the
            // foreground; the extras become a JS map through Arguments.fromBundle.
            return new HeadlessJsTaskConfig(taskKey, Arguments.fromBundle(extras), 60000, true);
        } catch (Throwable e) {
            SPLogger.logThrowable("SPAlarm", e);
        }
        // A null config means no JS task is started for this intent.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SPLogger.log("SPAlarm", "- - - - - - >>> AlarmService.onStartCommand (startId = " + startId +")");

        String taskKey = intent.getExtras().getString("taskKey", "");
        String serviceMessage = intent.getExtras().getString("serviceMessage");
        Boolean runStartForeground = intent.getExtras().getBoolean("runStartForeground", false);
        Integer id = intent.getExtras().getInt("id", 0);

        // After startForegroundService, the service must call startForeground promptly, so the
        // notification is built here before the task starts.
        if (runStartForeground) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getResources().getString(R.string.background_notification_channel_id));
            
            builder.setSmallIcon(R.mipmap.ic_launcher);

            builder.setSound(null);
            builder.setContentText(serviceMessage);

            int notificationId = 1;
            // Repeating alarms reuse their request code as the notification id, e.g. BOOKING id 7
            // gives -7. An id of 0 keeps the default of 1 because startForeground rejects a
            // notification id of 0.
            if(taskKey.equals(SPAlarmManager.EnumTaskKey.SPAlarmTask.name()) && id.compareTo(0) != 0) {
                notificationId = SPAlarmManager.getRequestCode(
                        SPAlarmManager.EnumAlarmType.valueOf(intent.getExtras().getString("type")),
                        id);
            }

            Notification notification = builder.build();
            startForeground(notificationId, notification);
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
