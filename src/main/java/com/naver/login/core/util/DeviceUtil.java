/*
 * Provides static helpers that build the device, locale and time strings a login flow sends.
 * Device identifiers come from telephony values below API 23, and from an MD5 hash of ANDROID_ID
 * from API 23 on. Timestamps can be shifted by a server time offset stored through
 * LoginPreferenceManager. The class also checks whether an app handling a given OAuth login action
 * is installed. The class keeps no state of its own.
 */
package com.naver.login.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.data.LoginPreferenceManager;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtil {
    public static String getApplicationName() {
        // Removes every whitespace character, so an application name "My App" becomes "MyApp".
        return ApplicationUtil.getApplicationName().replaceAll("\\s", "");
    }

    /**
     * Produces lowercase hex through BigInteger, which drops leading zero digits, so the result
     * can be shorter than 32 characters. If MD5 is unavailable, the input is returned unchanged.
     */
    private static String hashMd5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes(), 0, str.length());
            str = new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        }
        return str;
    }

    private static Locale getLocale(Context context) {
        Locale locale;
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 the configuration holds a locale list and the first entry is used; older
        // releases expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return locale;
    }

    /**
     * Returns true as soon as any activity resolving the action belongs to a package whose name
     * ends with this app's package name. It returns false when none match or when the query
     * throws.
     */
    private static boolean hasActivityForAction(Context context, String action) {
        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA);
            String packageName = context.getPackageName();
            Iterator<ResolveInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = iterator.next();
                if (LoginDefine.DEBUG) {
                    new StringBuilder("package name:").append(resolveInfo.activityInfo.packageName).append(", ").append(resolveInfo.activityInfo.name);
                }
                if (resolveInfo.activityInfo.packageName.endsWith(packageName)) {
                    return true;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    public static long getCurrentTimeSeconds() {
        long currentTimeMillis;
        try {
            // Integer division truncates to whole seconds since the epoch, so 1700000000999 ms
            // becomes 1700000000.
            currentTimeMillis = System.currentTimeMillis() / 1000;
        } catch (Exception exception) {
            currentTimeMillis = 0;
        }
        return currentTimeMillis;
    }
    
    private static String getAndroidIdHash(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns "00000000" when the system gives no ANDROID_ID; otherwise it returns the MD5 hex
        // of that ID.
        return androidId == null ? "00000000" : hashMd5(androidId);
    }

    public static String getCurrentTimeString() {
        return String.valueOf(getCurrentTimeSeconds());
    }

    // Applies the stored server time offset when it was recorded less than 120 seconds from now
    public static String getCorrectedTimestamp(Context context) {
        new LoginPreferenceManager(context);
        String serverTime = LoginPreferenceManager.getInstance().mLoginResultInfo.serverTime;
        new LoginPreferenceManager(context);
        String localTime = LoginPreferenceManager.getInstance().mLoginResultInfo.localTime;
        long currentTimeSeconds = getCurrentTimeSeconds();
        // Example: serverTime 1000, localTime 900, now 950. Because |900 - 950| = 50 is under 120,
        // the result is 1000 + 950 - 900 = 1050. If now were 1100, the gap would be 200 and the
        // plain 1100 would be returned. A non-numeric stored value throws NumberFormatException
        // here.
        return Long.toString((TextUtils.isEmpty(serverTime) || TextUtils.isEmpty(localTime) || Math.abs(Long.parseLong(localTime) - currentTimeSeconds) >= 120L) ? currentTimeSeconds : (Long.parseLong(serverTime) + currentTimeSeconds) - Long.parseLong(localTime));
    }

    public static String getLocaleString(Context context) {
        Locale locale = getLocale(context);
        // Falls back to "ko_KR" when the locale string is empty.
        String localeString = locale.toString();
        if (TextUtils.isEmpty(localeString)) {
            return "ko_KR";
        }
        try {
            // If URL encoding changes the string, it is rebuilt from language and country. For
            // example, "zh_TW_#Hant" encodes '#' as %23, so the result becomes "zh_TW".
            if (!localeString.equalsIgnoreCase(URLEncoder.encode(localeString, "utf-8"))) {
                localeString = locale.getLanguage() + "_" + locale.getCountry();
            }
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        }
        return localeString;
    }

    public static String getDeviceIdentifier(Context context) {
        // Below API 23, the "" + concatenation turns a null telephony value into the text "null",
        // so the UUID is still built from the hash codes. A null context falls back to
        // Build.FINGERPRINT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String deviceId;
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String telephonyId = "" + telephonyManager.getDeviceId();
                String simSerial = "" + telephonyManager.getSimSerialNumber();
                deviceId = new UUID(telephonyId.hashCode(), (long) telephonyId.hashCode() << 32 | simSerial.hashCode()).toString();
            } else {
                deviceId = Build.FINGERPRINT;
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "00000000";
            }
            return deviceId;
        }
        return getAndroidIdHash(context);
    }

    /**
     * Below API 23, this prefers the telephony device ID and then ANDROID_ID. It treats the two
     * listed ANDROID_ID constants as absent and returns null when nothing usable remains. From API
     * 23, it returns the same hash as getAndroidIdHash.
     */
    public static String getDeviceIdHash(Context context) {
        String deviceId;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            if (deviceId == null) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if ("000000000000000".equals(deviceId)) {
                    deviceId = null;
                } else if ("9774d56d682e549c".equals(deviceId)) {
                    deviceId = null;
                }
            }
            if (deviceId == null) {
                return null;
            }
            return hashMd5(deviceId);
        }
        return getAndroidIdHash(context);
    }

    public static boolean isKoreanLocale(Context context) {
        // Matches on the language prefix only, so any "ko" locale counts whatever its country.
        return getLocale(context).getLanguage().startsWith("ko");
    }

    /**
     * The check succeeds only when an app whose package name ends with this app's own package name
     * handles this login action.
     */
    public static boolean hasNaverOAuthApp(Context context) {
        return hasActivityForAction(context, "com.naver.android.action.OAUTH2_LOGIN");
    }

    public static boolean hasNaverSearchOAuthApp(Context context) {
        return hasActivityForAction(context, "com.nhn.android.search.action.OAUTH2_LOGIN");
    }
}
