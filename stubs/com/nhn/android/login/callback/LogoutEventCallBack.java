// Stand-in for the login service's client library (sign-in is not rebuilt here): logout callback.
package com.nhn.android.login.callback;

public interface LogoutEventCallBack {

    void onLogoutStart();

    void onLogoutResult(boolean result);
}
