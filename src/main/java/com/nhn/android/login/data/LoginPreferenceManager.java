/*
 * Wraps the app-private NLoginPreference file. The constructor loads the last login's server and
 * local time into mLoginResultInfo, and a stored key can be read and saved. Each constructor call
 * replaces the static instance, so getInstance returns null and saveStoredKey does nothing until
 * one has been constructed.
 */
package com.nhn.android.login.data;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPreferenceManager {
    public static final String PREF_NAME = "NLoginPreference";
    // server time and local time (seconds, as strings) recorded at the last login
    public static final String KEY_SERVER_TIME = "login_server_time";
    public static final String KEY_LOCAL_TIME = "login_local_time";
    public static final String KEY_STORED_KEY = "stored_key";

    private static LoginPreferenceManager instance;
    private final SharedPreferences preferences;
    public LoginResultInfo mLoginResultInfo;

    public static class LoginResultInfo {
        public String serverTime;
        public String localTime;
    }

    public LoginPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mLoginResultInfo = new LoginResultInfo();
        // Both times are read only here, so later writes to the file do not update
        // mLoginResultInfo.
        mLoginResultInfo.serverTime = preferences.getString(KEY_SERVER_TIME, null);
        mLoginResultInfo.localTime = preferences.getString(KEY_LOCAL_TIME, null);
        instance = this;
    }

    public static LoginPreferenceManager getInstance() {
        return instance;
    }

    public String getStoredKey() {
        return preferences.getString(KEY_STORED_KEY, null);
    }

    public static void saveStoredKey(String key) {
        if (instance != null) {
            // apply writes to disk in the background, but SharedPreferences updates its in-memory
            // copy at once, so a following getStoredKey sees the new key.
            instance.preferences.edit().putString(KEY_STORED_KEY, key).apply();
        }
    }
}
