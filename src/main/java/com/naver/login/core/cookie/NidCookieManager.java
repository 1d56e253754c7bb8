/*
 * Wraps the WebView CookieManager singleton for one cookie URL. It turns cookie acceptance on,
 * checks for and writes an NNB cookie with a far-future expiry, drops session cookies, and
 * collects Set-Cookie values from response headers. The class holds no cookie state of its own:
 * every call goes to CookieManager.getInstance(), and writes are flushed to persistent storage.
 */
package com.naver.login.core.cookie;

import android.content.Context;
import android.webkit.CookieManager;

import com.naver.login.core.util.SafetyStackTracer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

// Login cookies, kept in the WebView cookie store.
public class NidCookieManager {
    public static final String COOKIE_URL = "https://nid.example";
    public static final String NNB = "NNB";
    private static NidCookieManager instance;

    public static synchronized NidCookieManager getInstance() {
        if (instance == null) {
            instance = new NidCookieManager();
        }
        return instance;
    }

    public void init() {
        manager().setAcceptCookie(true);
    }

    private CookieManager manager() {
        return CookieManager.getInstance();
    }

    public boolean isExistNNBCookie() {
        String cookies = manager().getCookie(COOKIE_URL);
        // Prefixing ';' and stripping spaces anchors the match at a cookie name. For "a=1; NNB=X"
        // the check sees ";a=1;NNB=X" and finds ";NNB=", while a cookie named "XNNB" does not
        // match.
        return cookies != null && (";" + cookies.replace(" ", "")).contains(";" + NNB + "=");
    }

    // A persistent NNB cookie whose value is derived from appName and a random UUID.
    public void setNNBCookie(Context context, String appName) {
        String seed = appName + ":" + UUID.randomUUID();
        // Takes a name-based (MD5) UUID of the seed, drops the hyphens and keeps the first 13 hex
        // digits upper-cased, so the value is always 13 characters from 0-9 and A-F.
        String value = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").substring(0, 13).toUpperCase(Locale.US);
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // 50 * 365 days of milliseconds is about 50 years ahead, leap days ignored. 50L keeps the
        // product in long arithmetic, because 1,576,800,000,000 would overflow int.
        String expires = format.format(new Date(System.currentTimeMillis() + 50L * 365 * 24 * 3600 * 1000));
        manager().setCookie(COOKIE_URL, NNB + "=" + value + "; path=/; Expires=" + expires);
        manager().flush();
    }

    public void removeSessionCookie() {
        try {
            // A null callback means no completion notice is wanted.
            manager().removeSessionCookies(null);
            manager().flush();
        } catch (Exception e) {
            SafetyStackTracer.printStackTrace("NidCookieManager", e);
        }
    }

    // The Set-Cookie values of a response's headers; never null.
    public List<String> getCookieFromHeader(Map<String, List<String>> headers) {
        List<String> cookies = new ArrayList<String>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                    cookies.addAll(entry.getValue());
                }
            }
        }
        return cookies;
    }
}
