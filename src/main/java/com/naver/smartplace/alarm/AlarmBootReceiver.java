/*
 * Handles the boot-completed broadcast by starting the alarm headless JS service when no alarms
 * are recorded and the app is in the background. Any other action is ignored, and failures are
 * logged rather than rethrown.
 */
package com.naver.smartplace.alarm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.facebook.react.HeadlessJsTaskService;
import com.naver.smartplace.R;
import com.naver.smartplace.util.SPLogger;

import io.invertase.firebase.common.SharedUtils;

public class AlarmBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SPLogger.log("SPAlarm", "- - - - - - >>> AlarmBootReceiver");

            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) == false) {
                SPLogger.log("SPAlarm", "- - - - - - >>> Is Not " + Intent.ACTION_BOOT_COMPLETED);
                return;
            }

            //부팅시 시작되는 서비스 체크
            int alarmCount = SPAlarmManager.getAlarmCount();
            if (alarmCount == 0 && SharedUtils.isAppInForeground(context) == false) {
                Intent service = new Intent(context, ReactCallAlarmService.class);
                service.putExtra("taskKey", SPAlarmManager.EnumTaskKey.SPAlarmTask.name());
                service.putExtra("serviceMessage", context.getResources().getString(R.string.repeat_notification_message));

                ComponentName info = null;
                // From Android O a background app must use startForegroundService, and the
                // runStartForeground extra tells ReactCallAlarmService to call startForeground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    service.putExtra("runStartForeground", true);
                    info = context.startForegroundService(service);
                } else {
                    service.putExtra("runStartForeground", false);
                    info = context.startService(service);
                }

                // A non-null component name means the service start was accepted; the wake lock
                // keeps the CPU awake until the headless task runs.
                if (info != null) {
                    HeadlessJsTaskService.acquireWakeLockNow(context);
                }
            }
        } catch (Throwable e) {
            SPLogger.logThrowable("SPAlarm", e);
        }

    }
}
