// Stand-in for React Native's runtime: a service that hands a headless task to the JS side.
package com.facebook.react;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.facebook.react.jstasks.HeadlessJsTaskConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class HeadlessJsTaskService extends Service {
    /** The tasks handed to the JS side, in order: there is no JS runtime here to run them. */
    public static final List<HeadlessJsTaskConfig> startedTasks = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HeadlessJsTaskConfig taskConfig = getTaskConfig(intent);
        if (taskConfig != null) {
            startedTasks.add(taskConfig);
            return START_REDELIVER_INTENT;
        }
        return START_NOT_STICKY;
    }

    protected abstract HeadlessJsTaskConfig getTaskConfig(Intent intent);

    @SuppressLint("WakelockTimeout")
    public static void acquireWakeLockNow(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, HeadlessJsTaskService.class.getCanonicalName()).acquire();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
