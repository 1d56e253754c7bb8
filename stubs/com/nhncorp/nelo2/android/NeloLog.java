// Stand-in for the log collector's client library (not served): it sends nothing anywhere and,
// once initialised, writes each log through android.util.Log under the project's name.
package com.nhncorp.nelo2.android;

import android.app.Application;
import android.util.Log;

public class NeloLog {
    private static String projectName;

    /**
     * reportServer and reportPort only appear in this log line and no connection is made to them,
     * whereas the real library reports logs to that server.
     */
    public static void init(Application application, String reportServer, int reportPort, String projectName, String projectVersion) {
        NeloLog.projectName = projectName;
        Log.i(projectName, "NeloLog " + projectVersion + " for " + application.getPackageName() + " -> " + reportServer + ":" + reportPort);
    }

    public static boolean isInit() {
        return projectName != null;
    }

    private static void log(int priority, String title, String message) {
        if (isInit()) {
            Log.println(priority, projectName, title + ": " + message);
        }
    }

    public static void debug(String title, String message) {
        log(Log.DEBUG, title, message);
    }

    public static void info(String title, String message) {
        log(Log.INFO, title, message);
    }

    public static void warn(String title, String message) {
        log(Log.WARN, title, message);
    }

    public static void error(String title, String message) {
        log(Log.ERROR, title, message);
    }

    public static void fatal(String title, String message) {
        log(Log.ASSERT, title, message);
    }
}
