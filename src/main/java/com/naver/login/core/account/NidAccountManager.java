/*
 * Keeps process-wide static handles to the application context and its AccountManager, both null
 * until init is called.
 */
package com.naver.login.core.account;

import android.accounts.AccountManager;
import android.content.Context;

public class NidAccountManager {
    public static Context context;
    public static AccountManager accountManager;

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        accountManager = AccountManager.get(context);
    }
}
