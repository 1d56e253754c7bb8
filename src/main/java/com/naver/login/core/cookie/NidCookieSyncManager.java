/*
 * Creates the legacy WebView CookieSyncManager for a context, logging any exception it throws
 * rather than passing it on.
 */
package com.naver.login.core.cookie;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.naver.login.core.util.SafetyStackTracer;

public class NidCookieSyncManager {

    public static void createInstance(Context context) {
        try {
            CookieSyncManager.createInstance(context);
        } catch (Exception e) {
            SafetyStackTracer.printStackTrace("NidCookieSyncManager", e);
        }
    }
}
