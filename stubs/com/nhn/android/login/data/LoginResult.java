// Stand-in for the login service's client library (sign-in is not rebuilt here): a login's outcome.
package com.nhn.android.login.data;

public class LoginResult {
    // null when nobody is logged in
    public final AccountInfo mAccountInfo;

    public LoginResult(AccountInfo accountInfo) {
        mAccountInfo = accountInfo;
    }

    public static class AccountInfo {
        public String mEffectiveId;
        public boolean mIsJunior;
        public String mIdType;
        public String mIdNo;
    }
}
