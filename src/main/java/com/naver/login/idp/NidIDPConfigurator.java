/*
 * Holds process-wide IDP settings in static fields: a permission list without duplicates and a
 * flag for whether IDP login is shown.
 */
package com.naver.login.idp;

import java.util.ArrayList;
import java.util.List;

public class NidIDPConfigurator {
    public static final List<String> facebookPermissions = new ArrayList<String>();
    public static boolean isShowingIDP = false;

    public static void addFacebookPermission(String permission) {
        // Null and duplicate permissions are ignored, so the list keeps insertion order with each
        // entry once.
        if (permission != null && !facebookPermissions.contains(permission)) {
            facebookPermissions.add(permission);
        }
    }

    public static void removeFacebookPermission(String permission) {
        facebookPermissions.remove(permission);
    }

    public static void setIDPShowing(boolean isShowing) {
        isShowingIDP = isShowing;
    }
}
