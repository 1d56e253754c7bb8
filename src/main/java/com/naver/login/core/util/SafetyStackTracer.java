/*
 * Logs a throwable at error level only when LoginDefine.DEBUG is true, and never lets logging
 * itself throw.
 */
package com.naver.login.core.util;

import android.util.Log;

import com.nhn.android.login.LoginDefine;

public class SafetyStackTracer {

    public static void printStackTrace(String tag, Throwable throwable) {
        if (!LoginDefine.DEBUG || throwable == null) {
            return;
        }
        try {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
        } catch (Throwable ignored) {
        }
    }
}
