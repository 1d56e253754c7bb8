/*
 * Subclass of java.net.CookieManager that can install itself as the JVM-wide default
 * CookieHandler.
 */
package com.naver.login.core.cookie;

import java.net.CookieHandler;
import java.net.CookieManager;

public class CustomCookieManager extends CookieManager {

    // Installs a CustomCookieManager as the process's CookieHandler, once.
    public static synchronized void setDefaultCookieManager() {
        // The instanceof check makes repeat calls keep the first instance and the cookies it
        // already holds.
        if (!(CookieHandler.getDefault() instanceof CustomCookieManager)) {
            CookieHandler.setDefault(new CustomCookieManager());
        }
    }
}
