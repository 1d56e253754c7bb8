/*
 * Opens the app-private SharedPreferences file NidIDPPreference and exposes it directly, so all
 * reads and writes go through the public field.
 */
package com.naver.login.idp;

import android.content.Context;
import android.content.SharedPreferences;

public class NidIDPPreferenceManager {
    public static final String PREF_NAME = "NidIDPPreference";
    public final SharedPreferences preferences;

    public NidIDPPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
