package com.nhn.android.login;

// Settings of the login module, written by NLoginConfigurator.
public class LoginDefine {
    public static boolean DEBUG = false;
    public static boolean SHOW_BTN_SNS_LOGIN_FACEBOOK = true;

    // debug flag given to setConfiguration
    public static boolean IS_DEBUG = false;
    // app name, app version
    public static String APP_NAME = "";
    public static String APP_VERSION = "";
    // NNB cookie on first run, group id, IDP SSO
    public static boolean NNB_1ST_COOKIE = false;
    public static boolean USE_GROUP_ID = false;
    public static boolean USE_SSO_LOGIN = true;
    // network timeout (ms)
    public static int TIMEOUT = 10000;
    // transition animation: set, resources, custom
    public static boolean USE_TRANSITION_ANIMATION = false;
    public static int IN_ENTER_ANIM_RES_ID;
    public static int IN_EXIT_ANIM_RES_ID;
    public static int OUT_ENTER_ANIM_RES_ID;
    public static int OUT_EXIT_ANIM_RES_ID;
    public static boolean HAS_CUSTOM_ANIMATION = false;
    // replaced login activities
    public static Class<?> LOGIN_ACTIVITY;
    public static Class<?> WEB_LOGIN_ACTIVITY;
    public static Class<?> SUB_ACTIVITY_1;
    public static Class<?> SUB_ACTIVITY_2;
    public static Class<?> SUB_ACTIVITY_3;
    public static Class<?> SUB_ACTIVITY_4;
    // orientation lock
    public static boolean IS_ORIENTATION_LOCKED = false;
    public static int LOCKED_ORIENTATION;
    // title image resources
    public static int TITLE_IMG_RES_ID;
    public static int TITLE_IMG_WIDTH_RES_ID;
    public static int TITLE_IMG_HEIGHT_RES_ID;
    // other signing key
    public static boolean IS_OTHER_SIGNING_APP = false;
}
