/*
 * Activity base whose static helpers end an IDP login by setting the result of the given activity
 * and finishing it. Success returns RESULT_OK with the provider name and tokens as extras. Failure
 * returns RESULT_FIRST_USER with an error message, and cancel returns RESULT_CANCELED with no
 * data. The caller reads these in onActivityResult using the EXTRA_ keys.
 */
package com.naver.login.idp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.naver.login.idp.IDPType;

// Base of the IDP login activities; the outcome goes back to the caller as the activity result.
public class IDPActivityBase extends Activity {
    public static final String EXTRA_IDP_TYPE = "idp_type";
    public static final String EXTRA_ACCESS_TOKEN = "idp_access_token";
    public static final String EXTRA_TOKEN_SECRET = "idp_token_secret";
    public static final String EXTRA_ID_TOKEN = "idp_id_token";
    public static final String EXTRA_ERROR_MESSAGE = "idp_error_message";

    public Context context;

    public void startLineLogin() {
    }

    public static void onLoginSuccess(Activity activity, IDPType type, String accessToken, String tokenSecret, String idToken) {
        // type.name() is stored, so the reader turns it back into the enum with IDPType.valueOf. A
        // null type throws here, before any result is set.
        activity.setResult(RESULT_OK, new Intent().putExtra(EXTRA_IDP_TYPE, type.name())
                .putExtra(EXTRA_ACCESS_TOKEN, accessToken).putExtra(EXTRA_TOKEN_SECRET, tokenSecret)
                .putExtra(EXTRA_ID_TOKEN, idToken));
        activity.finish();
    }

    public static void onLoginFail(Activity activity, String errorMessage) {
        activity.setResult(RESULT_FIRST_USER, new Intent().putExtra(EXTRA_ERROR_MESSAGE, errorMessage));
        activity.finish();
    }

    public static void onLoginCancel(Activity activity) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }
}
