package com.nhn.android.login;

// Settings of the login module, written by NLoginConfigurator.
public class LoginDefine {
    public static boolean DEBUG = false;
    public static boolean SHOW_BTN_SNS_LOGIN_FACEBOOK = true;

    // debug flag given to setConfiguration
    public static boolean a = false;
    // app name, app version
    public static String b = "";
    public static String c = "";
    // NNB cookie on first run, group id, IDP SSO
    public static boolean f = false;
    public static boolean g = false;
    public static boolean h = true;
    // network timeout (ms)
    public static int i = 10000;
    // transition animation: set, resources, custom
    public static boolean k = false;
    public static int l;
    public static int m;
    public static int n;
    public static int o;
    public static boolean p = false;
    // replaced login activities
    public static Class<?> r;
    public static Class<?> s;
    public static Class<?> t;
    public static Class<?> u;
    public static Class<?> v;
    public static Class<?> w;
    // orientation lock
    public static boolean x = false;
    public static int y;
    // title image resources
    public static int A;
    public static int B;
    public static int C;
    // other signing key
    public static boolean D = false;
}
