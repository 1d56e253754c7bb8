// Stand-in for the login service's client library (sign-in is not rebuilt here): SSO login callback.
package com.nhn.android.login.callback;

import com.nhn.android.login.data.LoginResult;

public interface SSOLoginCallBack {

    void onSSOLoginStarted();

    void onSSOLoginFinished(boolean success, LoginResult result);
}
