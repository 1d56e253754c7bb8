/*
 * Decides whether a context's app is in the foreground. isAppOnTop compares the context's package
 * name with the name from getTopPackageName. On API 21 and later that name comes from the first
 * foreground entry among running app processes. On older releases it is the package of the most
 * recent task's top activity. A missing ActivityManager, an empty list or a null name leads to
 * null, and then to false.
 */
package com.nhncorp.nstatlog.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class ActivityUtils {

	private static ActivityManager getActivityManager(Context context) {
		return (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	}

	public static String getTopPackageName(Context context) {

		// From Lollipop on, getRunningTasks no longer reports other apps' tasks, so the process
		// list is used instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return getTopProcessName(context);
		} else {
			return getTopTaskPackageName(context);
		}
	}

	/**
	 * 최근에 등록된 task 의 top activity package. Manifest 에 android.permission.GET_TASKS 추가 필요.
	 * api level 21 부터 이 메소드 지원 안함.
	 */
	public static String getTopTaskPackageName(Context context) {
		ComponentName componentName = getTopActivity(context);
		if (componentName == null) {
			return null;
		}
		return componentName.getPackageName();
	}

	/**
	 * 최근에 등록된 task 의 top activity
	 */

	public static ComponentName getTopActivity(Context context) {

		ActivityManager activityManager = getActivityManager(context);

		if (activityManager == null) {
			return null;
		}

		// Only the single most recent task is requested, and index 0 is that task.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);

		if (tasks == null || tasks.size() == 0) {
			return null;
		}

		return tasks.get(0).topActivity;
	}

	/**
	 * 활성 process 들 중에서 foreground 에 있는 process name.
	 */
	public static String getTopProcessName(Context context) {

		ActivityManager activityManager = getActivityManager(context);
		if (activityManager == null) {
			return null;
		}

		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes == null || processes.size() == 0)
			return null;

		// Returns the first process in list order whose importance is FOREGROUND; any later
		// foreground processes are ignored.
		for (ActivityManager.RunningAppProcessInfo aProcess : processes) {
			if (aProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return aProcess.processName;
			}
		}
		return null;
	}

	public static boolean isAppOnTop(Context context) {
		String topPackageName = getTopPackageName(context);

		// Returning false when there is no answer means callers such as TimeSaveTask treat
		// "unknown" as "not on top".
		if (topPackageName == null) {
			return false;
		}

		String packageName = context.getPackageName();

		if (packageName == null) {
			return false;
		}

		if (Log.isLoggable("activityUtils", Log.DEBUG)) {
			Log.d("activityUtils", String.format("top activity package name : %s, context package name : %s", topPackageName, packageName));
		}

		// The context's package name and the top name must match exactly.
		return packageName.equals(topPackageName);
	}
}
