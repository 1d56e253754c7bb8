package com.nhn.android.login;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.AsyncTask;

import com.facebook.FacebookSdk;
import com.naver.login.core.cookie.NidCookieManager;
import com.naver.login.core.cookie.NidCookieSyncManager;
import com.naver.login.idp.NidIDPPreferenceManager;
import com.nhn.android.login.data.LoginPreferenceManager;
import com.nhn.android.login.data.LoginUIPreferenceManager;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnActivityStarted;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnLoginSuccess;

import java.util.concurrent.Executor;

/**
 * Static holder shared by the login module. All state lives for the life of the process.
 */
public class NLoginGlobalStatus {

    private static LoginPreferenceManager e;
    private static LoginUIPreferenceManager f;
    private static NidIDPPreferenceManager g;
    private static AccountManager h;
    private static Context c;
    private static Executor i;

    private static boolean d = false;

    public static void a(Context context) {
        // The context is replaced on every call. The managers created below keep the context from
        // their first creation.
        NLoginGlobalStatus.c = context;

        // This runs on every call. It is outside the one-time guard.
        NidCookieSyncManager.a(context);

        // sdk 가 연속 초기화 된것을 방지하기 위한 property
        if (!d) {
            // 세션쿠키 제거
            NidCookieManager.getInstance().removeSessionCookie();

            // Facebook SDK 의 자동 이벤트 로깅 및 광고 ID 수집 비활성화
            FacebookSdk.setAutoLogAppEventsEnabled(false);
            FacebookSdk.setAdvertiserIDCollectionEnabled(false);

            d = true;
        }
        // Each manager is created only once. A later context does not rebuild an existing one.
        if (e == null) {
            new StringBuilder("----- galobalStatus initialized ----- (pid:").append(android.os.Process.myPid()).append(")");
            e = new LoginPreferenceManager(context);
        }
        if (f == null) {
            f = new LoginUIPreferenceManager(context);
        }
        if (g == null) {
            g = new NidIDPPreferenceManager(context);
        }
        if (h == null) {
            h = AccountManager.get(context);
        }

        try {
            // This replaces any executor set earlier through a(Executor). If it throws, the
            // previous executor is kept.
            i = AsyncTask.THREAD_POOL_EXECUTOR;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 로그인 모듈에서 사용할 executor 설정
     *
     */
    public static void a(Executor executor) {
        NLoginGlobalStatus.i = executor;
    }

    public static LoginPreferenceManager a() {
        if (e == null) {
            // Built from the last stored context, which is null until a(Context) has run.
            e = new LoginPreferenceManager(c);
        }
        return e;
    }

    public static LoginUIPreferenceManager b() {
        if (f == null) {
            f = new LoginUIPreferenceManager(c);
        }
        return f;
    }

    public static NidIDPPreferenceManager c() {
        if (g == null) {
            g = new NidIDPPreferenceManager(c);
        }
        return g;
    }

    public static Context d() {
        return c;
    }

    public static NLoginGlobalUIHandlerOnLoginSuccess b;
    public static NLoginGlobalUIHandlerOnActivityStarted a;

    public static Executor e() {
        return i;
    }
}
