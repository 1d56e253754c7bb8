/*
 * Process-wide static holder for the login module's shared state: the context, three preference
 * managers, the AccountManager, the executor and two UI handler hooks. init stores the context,
 * runs the one-time cookie and SDK setup behind isInitialized, creates any manager that is still
 * null, then resets the executor to AsyncTask.THREAD_POOL_EXECUTOR. Because of that reset,
 * setExecutor takes effect only when called after init. The preference getters build a missing
 * manager from whatever context is stored at the time.
 */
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

public class NLoginGlobalStatus {

    private static LoginPreferenceManager loginPreferenceManager;
    private static LoginUIPreferenceManager loginUIPreferenceManager;
    private static NidIDPPreferenceManager idpPreferenceManager;
    private static AccountManager accountManager;
    private static Context context;
    private static Executor executor;

    /**
     * Never set back to false, so the block it guards runs once for as long as the class stays
     * loaded, however often init is called.
     */
    private static boolean isInitialized = false;

    public static void init(Context context) {
        // Overwritten on every init, but managers already built keep the context they were created
        // with.
        NLoginGlobalStatus.context = context;

        // Runs on every init, outside the one-time guard.
        NidCookieSyncManager.createInstance(context);

        // sdk 가 연속 초기화 된것을 방지하기 위한 property
        if (!isInitialized) {
            // 세션쿠키 제거
            NidCookieManager.getInstance().removeSessionCookie();

            // Facebook SDK 의 자동 이벤트 로깅 및 광고 ID 수집 비활성화
            FacebookSdk.setAutoLogAppEventsEnabled(false);
            FacebookSdk.setAdvertiserIDCollectionEnabled(false);

            isInitialized = true;
        }
        // These null checks mean a later init with another context keeps the existing managers;
        // only getContext returns the new context.
        if (loginPreferenceManager == null) {
            new StringBuilder("----- galobalStatus initialized ----- (pid:").append(android.os.Process.myPid()).append(")");
            loginPreferenceManager = new LoginPreferenceManager(context);
        }
        if (loginUIPreferenceManager == null) {
            loginUIPreferenceManager = new LoginUIPreferenceManager(context);
        }
        if (idpPreferenceManager == null) {
            idpPreferenceManager = new NidIDPPreferenceManager(context);
        }
        if (accountManager == null) {
            accountManager = AccountManager.get(context);
        }

        try {
            // This replaces any executor set earlier through setExecutor. If it throws, the
            // previous executor is kept.
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 로그인 모듈에서 사용할 executor 설정
     *
     */
    public static void setExecutor(Executor executor) {
        // No null check: a null stored here is what getExecutor returns until the next init.
        NLoginGlobalStatus.executor = executor;
    }

    public static LoginPreferenceManager getLoginPreferenceManager() {
        if (loginPreferenceManager == null) {
            // Built from the last stored context, which is null until init has run.
            loginPreferenceManager = new LoginPreferenceManager(context);
        }
        return loginPreferenceManager;
    }

    public static LoginUIPreferenceManager getLoginUIPreferenceManager() {
        if (loginUIPreferenceManager == null) {
            loginUIPreferenceManager = new LoginUIPreferenceManager(context);
        }
        return loginUIPreferenceManager;
    }

    public static NidIDPPreferenceManager getIDPPreferenceManager() {
        if (idpPreferenceManager == null) {
            idpPreferenceManager = new NidIDPPreferenceManager(context);
        }
        return idpPreferenceManager;
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Public and mutable; nothing in this class reads or assigns these hooks.
     */
    public static NLoginGlobalUIHandlerOnLoginSuccess onLoginSuccessHandler;
    public static NLoginGlobalUIHandlerOnActivityStarted onActivityStartedHandler;

    public static Executor getExecutor() {
        return executor;
    }
}
