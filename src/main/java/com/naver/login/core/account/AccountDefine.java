package com.naver.login.core.account;

public class AccountDefine {
    // account type names registered on the device
    public static String a = "com.nhn.android.login";
    public static String b = "com.nhn.android.login";
}
