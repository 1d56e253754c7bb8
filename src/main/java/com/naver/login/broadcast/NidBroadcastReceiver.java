/*
 * Turns the login-finished and logout-finished broadcasts into calls on a NidStateCallback.
 * register stores the callback and subscribes to both actions, and onReceive reads the current
 * callback and dispatches by action. unregister clears the callback before detaching, so a
 * broadcast that arrives afterwards reaches nobody.
 */
package com.naver.login.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

// Hands the login state broadcasts (sent to the app's own package) to a NidStateCallback.
public class NidBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_LOGIN_FINISHED = "com.naver.login.broadcast.LOGIN_FINISHED";
    public static final String ACTION_LOGOUT_FINISHED = "com.naver.login.broadcast.LOGOUT_FINISHED";
    public static final String EXTRA_SUCCESS = "success";
    public static final String EXTRA_ID = "id";

    private NidStateCallback callback;

    public void register(Context context, NidStateCallback callback) {
        this.callback = callback;
        IntentFilter filter = new IntentFilter(ACTION_LOGIN_FINISHED);
        filter.addAction(ACTION_LOGOUT_FINISHED);
        // On API 33 and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        callback = null;
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so a
        // repeated unregister, or one without register, is ignored.
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException notRegistered) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Copied to a local so the null check and the call use the same callback.
        NidStateCallback cb = callback;
        if (cb == null || intent == null) {
            return;
        }
        if (ACTION_LOGIN_FINISHED.equals(intent.getAction())) {
            // A missing success extra counts as failure, and the id may be null.
            cb.onLoginFinished(intent.getBooleanExtra(EXTRA_SUCCESS, false), intent.getStringExtra(EXTRA_ID));
        } else if (ACTION_LOGOUT_FINISHED.equals(intent.getAction())) {
            cb.onLogoutFinished();
        }
    }
}
