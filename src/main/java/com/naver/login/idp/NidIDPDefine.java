package com.naver.login.idp;

public class NidIDPDefine {
    public static final String FACEBOOK_PUBLIC_PROFILE = "public_profile";
    public static final String FACEBOOK_USER_FRIENDS = "user_friends";

    // number of IDPs in idpList
    public static int idpCount = 0;
    // IDP list in order: 1 Facebook, 2 Line
    public static int[] idpList = new int[5];
}
