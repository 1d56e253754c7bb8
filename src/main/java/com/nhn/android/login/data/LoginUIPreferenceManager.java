/*
 * Opens the app-private SharedPreferences file NLoginUIPreference and exposes it as a public field
 * for direct reads and writes.
 */
package com.nhn.android.login.data;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginUIPreferenceManager {
    public static final String PREF_NAME = "NLoginUIPreference";
    public final SharedPreferences preferences;

    public LoginUIPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
