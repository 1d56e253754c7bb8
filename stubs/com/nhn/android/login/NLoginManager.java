// Stand-in for the login service's client library (sign-in is not rebuilt here): logged out
// unless a test calls loginForTest; callbacks and state broadcasts follow from that state.
package com.nhn.android.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.naver.login.broadcast.NidBroadcastReceiver;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.nhn.android.login.callback.SSOLoginCallBack;
import com.nhn.android.login.data.LoginResult;

public class NLoginManager {
    public static final String ACTION_LOGIN_SCREEN = "com.nhn.android.login.action.LOGIN";
    private static volatile LoginResult.AccountInfo account;

    // For tests only: logs the given account in (null: logged out).
    public static void loginForTest(LoginResult.AccountInfo info) {
        account = info;
    }

    public static boolean isLoggedIn() {
        return account != null;
    }

    public static LoginResult.AccountInfo getLoginAccountInfo() {
        return account;
    }

    // Succeeds only when an account is logged in already.
    public static void nonBlockingSsoLogin(final Context context, final SSOLoginCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onSSOLoginStarted();
                LoginResult result = new LoginResult(account);
                boolean success = result.mAccountInfo != null;
                send(context, new Intent(NidBroadcastReceiver.ACTION_LOGIN_FINISHED)
                        .putExtra(NidBroadcastReceiver.EXTRA_SUCCESS, success)
                        .putExtra(NidBroadcastReceiver.EXTRA_ID, success ? result.mAccountInfo.mEffectiveId : null));
                callback.onSSOLoginFinished(success, result);
            }
        });
    }

    public static void startLoginActivity(Context context) {
        try {
            context.startActivity(new Intent(ACTION_LOGIN_SCREEN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.w("NLoginManager", "no login screen", e);
        }
    }

    // The result tells whether an account was logged out.
    public static void nonBlockingLogout(final Context context, boolean deleteToken, final LogoutEventCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onLogoutStart();
                boolean wasLoggedIn = account != null;
                account = null;
                send(context, new Intent(NidBroadcastReceiver.ACTION_LOGOUT_FINISHED));
                callback.onLogoutResult(wasLoggedIn);
            }
        });
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
