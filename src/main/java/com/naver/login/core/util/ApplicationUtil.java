/*
 * Reads the application label through the context held by NLoginGlobalStatus, and returns an empty
 * string instead of null or an exception.
 */
package com.naver.login.core.util;

import android.content.Context;

import com.nhn.android.login.NLoginGlobalStatus;

public class ApplicationUtil {

    // The application label, or "" before the login module is configured.
    public static String getApplicationName() {
        Context context = NLoginGlobalStatus.getContext();
        if (context == null) {
            return "";
        }
        try {
            CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            SafetyStackTracer.printStackTrace("ApplicationUtil", e);
            return "";
        }
    }
}
