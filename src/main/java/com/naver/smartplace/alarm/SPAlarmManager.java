/*
 * Schedules, reschedules and cancels exact alarms that broadcast to AlarmReceiver, and keeps a
 * static record of the repeating ones. Each repeating alarm is keyed by notificationId in alarms
 * and by a request code in its PendingIntent. That code is derived from type and id, so stopAlarm
 * and stopAllAlarm can rebuild it to cancel the alarm. One-shot timeouts get random request codes
 * and are not recorded in alarms, so getAlarmCount does not count them and stopAllAlarm does not
 * cancel them.
 */
package com.naver.smartplace.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.naver.smartplace.R;
import com.naver.smartplace.util.SPLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SPAlarmManager {
    /**
     * Maps notificationId to the extras last scheduled for it, including last_millis; a later
     * setAlarm with the same notificationId replaces the entry. It is a plain HashMap in process
     * memory, read and written by the receivers and the React module.
     */
    public static Map<String, Bundle> alarms = new HashMap<>();

    /**
     * Names of the headless JS tasks; the chosen name travels as the taskKey extra.
     */
    public enum EnumTaskKey {
        SPAlarmTask,
        SPAlarmTimeOutTask,
        ;
    }

    public enum EnumAlarmType {
        BOOKING, ORDER,
        ;
    }

    public static int getAlarmCount() {
        SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager.getAlarmCount  (ids size = " + alarms.size() +")");

        return alarms.size();
    }

    /**
     * ORDER keeps the id and BOOKING negates it, e.g. id 42 gives 42 for ORDER and -42 for
     * BOOKING, so equal nonzero ids of the two types map to different codes. A null type or id
     * throws.
     */
    public static int getRequestCode(EnumAlarmType type, Integer id) {
        int alarmId = id;
        int typeConstant = EnumAlarmType.ORDER.name().equals(type.name()) ? 1 : -1;
        
        int requestCode = alarmId * typeConstant;

        return requestCode;
    }

    /**
     * Returns 0 when notificationId is not stored, and setAlarm then moves it to now plus 1000 ms.
     * Otherwise it returns last_millis plus intervalSecond in milliseconds, e.g. 5000 + 60 s = 65000.
     */
    public static Long getNextMillis(String notificationId, Long intervalSecond) {
        Long result = Long.valueOf(0);
        for (String key: alarms.keySet()) {
            if (key.equals(notificationId)) {
                Bundle saveData = alarms.get(key);
                result = saveData.getLong("last_millis") + intervalSecond * 1000;
            }
        }

        SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager.getNextMillis.result :" + result);

        return result;
    }

    private static void cancelAlarm(Context context, int requestCode) {
        SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager._stopAlarm  (requestCode = " + requestCode +")");

        Intent cancelAlarmIntent = new Intent(context, AlarmReceiver.class);
        // FLAG_NO_CREATE returns an existing matching PendingIntent or null. Matching compares the
        // target component and the request code but not the extras, so the PendingIntent made by
        // setAlarm is found.
        PendingIntent cancelRecurringAlarm = PendingIntent.getBroadcast(context, requestCode, cancelAlarmIntent, PendingIntent.FLAG_NO_CREATE);

        if (cancelRecurringAlarm != null) {
            SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager. 삭제 합니다!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Both the scheduled alarm and the PendingIntent itself are cancelled, so a later
            // FLAG_NO_CREATE lookup with this code returns null.
            am.cancel(cancelRecurringAlarm);
            cancelRecurringAlarm.cancel();
        }
    }

    public static boolean stopAllAlarm(Context context) {

        SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager.stopAllAlarm  (ids size = " + getAlarmCount() +")");

        for (String key: alarms.keySet()) {
            Bundle saveData = alarms.get(key);
            SPAlarmManager.EnumAlarmType type = SPAlarmManager.EnumAlarmType.valueOf(saveData.getString("type"));
            Integer id = saveData.getInt("id");

            int requestCode = getRequestCode(type, id);
            cancelAlarm(context, requestCode);
        }

        alarms.clear();

        SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager.stopAllAlarm.result :" + alarms.size());

        return true;
    }

    public static boolean setTimeOut(Context context, Long timeout, ReadableMap passingData) {
        SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager.setTimeOut  (timeout = " + timeout +", passingData = " + passingData.toString() +")");

        int requestCode = 0;
        Bundle extras = Arguments.toBundle(passingData);

        extras.putString("taskKey", SPAlarmManager.EnumTaskKey.SPAlarmTimeOutTask.name());
        extras.putString("serviceMessage", context.getResources().getString(R.string.notice_notification_message));

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtras(extras);

        // random request code of at least 10000000
        while (requestCode < 10000000) {
            requestCode = new Random().nextInt(1000000000);
        }

        SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager.setTimeOut  (requestCode = " + requestCode +")");

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // timeout is in milliseconds from now; setAlarmClock fires at the exact time, even in idle
        // mode.
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + timeout, pendingIntent), pendingIntent);

        return true;
    }

    public static boolean stopAlarm(Context context, String notificationId, Integer id, String type) {

        SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager.stopAlarm  (notificationId = " + notificationId +", id = " + id +")");

        int requestCode = getRequestCode(EnumAlarmType.valueOf(type), id);

        cancelAlarm(context, requestCode);

        for (String key: alarms.keySet().toArray(new String[] {})) {
            if (key.equals(notificationId)) {
                alarms.remove(key);
            }
        }

        SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager.stopAlarm.result :" + alarms.size());

        return true;
    }

    public static boolean setAlarm(Context context, String notificationId, Integer id, String type, Long intervalSecond, Long triggerAtMillis) {

        SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager.setAlarm  (notificationId = " + notificationId +", id = " + id +", intervalSecond = " + intervalSecond +", triggerAtMillis = " + triggerAtMillis +")");

        // compareTo returns -1 only when triggerAtMillis is earlier than now; a time equal to now
        // is kept.
        if (triggerAtMillis.compareTo(System.currentTimeMillis()) == -1) {
            triggerAtMillis = System.currentTimeMillis() + 1000;
            SPLogger.log("SPAlarm", "- - - - - - >>> triggerAtMillis이 현재시간보다 이전시간입니다. 현재시간 + 1000 값으로 변경  (triggerAtMillis = " + triggerAtMillis +")");
        }

        Bundle extras = new Bundle();

        extras.putString("taskKey", SPAlarmManager.EnumTaskKey.SPAlarmTask.name());
        extras.putString("serviceMessage", context.getResources().getString(R.string.repeat_notification_message));
        extras.putString("notificationId", notificationId);
        extras.putInt("id", id);
        extras.putString("type", type);
        extras.putLong("interval", intervalSecond);
        // last_millis stores the trigger time after the adjustment above, and getNextMillis later
        // adds the interval to it.
        extras.putLong("last_millis", triggerAtMillis);

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtras(extras);

        int requestCode = getRequestCode(EnumAlarmType.valueOf(type), id);

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so the new
        // extras are delivered instead of stale ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent), pendingIntent);

        alarms.put(notificationId, extras);

        SPLogger.log("SPAlarm", "- - - - - - >>> SPAlarmManager.setAlarm.result :" + alarms.size());

        return true;
    }
}
