/*
 * React Native module named SPAlarm that exposes SPAlarmManager to JS. Each method delegates to
 * the manager and settles the promise. It resolves with the result, or rejects with the thrown
 * error and logs it, so a failure reaches JS as a rejection.
 */
package com.naver.smartplace.alarm;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.naver.smartplace.util.SPLogger;

import java.util.Set;

public class SPAlarmModule extends ReactContextBaseJavaModule {

    private static final String TAG = "SPAlarm";

    /**
     * Static, and reassigned by each new module instance, so all calls use the context of the most
     * recently created module.
     */
    private static Context reactContext;

    SPAlarmModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    public void getAlarmCount(Promise promise) {
        try {
            int count = SPAlarmManager.getAlarmCount();

            // The count covers repeating alarms only, because timeouts from setTimeOut are not
            // recorded.
            promise.resolve(count);
        } catch (Throwable e) {
            promise.reject(e);
            SPLogger.logThrowable(TAG, e);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void getNotificationIds(Promise promise) {
        try {
            WritableArray results = new WritableNativeArray();
            // Iterates the live key set of the HashMap, so ids come back in no guaranteed order.
            Set<String> notificationIds = SPAlarmManager.alarms.keySet();
            for (String notificationId : notificationIds) {
                results.pushString(notificationId);
            }

            promise.resolve(results);
        } catch (Throwable e) {
            promise.reject(e);
            SPLogger.logThrowable(TAG, e);
        }
    }

    @ReactMethod
    public void setTimeOut(Integer timeout, ReadableMap passingData, Promise promise) {
        try {
            // timeout is in milliseconds from now and is widened from the JS number to a Long; a
            // null value throws and the promise is rejected.
            boolean result = SPAlarmManager.setTimeOut(reactContext, Long.valueOf(timeout.intValue()), passingData);
            promise.resolve(result);
        } catch (Throwable e) {
            promise.reject(e);
            SPLogger.logThrowable(TAG, e);
        }
    }


    /**
     * intervalSecond and delaySecond are in seconds. Calling start again with the same
     * notificationId, type and id replaces the earlier alarm.
     */
    @ReactMethod
    public void start(String notificationId, Integer id, String type, Integer intervalSecond, Integer delaySecond, Promise promise) {
        try {
            // delaySecond is added to currentTimeMillis in milliseconds, and intervalSecond is
            // stored as the repeat step.
            boolean result = SPAlarmManager.setAlarm(reactContext, notificationId, id, type, Long.valueOf(intervalSecond.intValue()), System.currentTimeMillis() + Long.valueOf(delaySecond.intValue()) * 1000);
            promise.resolve(result);
        } catch (Throwable e) {
            promise.reject(e);
            SPLogger.logThrowable(TAG, e);
        }
    }

    @ReactMethod
    public void stop(String notificationId, Integer id, String type, Promise promise) {
        try {
            // type must be BOOKING or ORDER, and id must match the values given to start, because
            // the request code is rebuilt from them.
            boolean result = SPAlarmManager.stopAlarm(reactContext, notificationId, id, type);
            promise.resolve(result);
        } catch (Throwable e) {
            promise.reject(e);
            SPLogger.logThrowable(TAG, e);
        }
    }
    
    @ReactMethod
    public void stopAll(Promise promise) {
        try {
            boolean result =  SPAlarmManager.stopAllAlarm(reactContext);
            promise.resolve(result);
        } catch (Throwable e) {
            promise.reject(e);
            SPLogger.logThrowable(TAG, e);
        }
    }
}
