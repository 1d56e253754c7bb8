/*
 * Declares an empty initialize hook and a NetworkType enum whose constructor ignores its
 * description and two type numbers. Each constant therefore carries only its name and ordinal.
 */
package com.naver.login.core.util;

import android.content.Context;

import androidx.annotation.NonNull;

public class NetworkUtil {

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void initialize(@NonNull Context context) {
    }

    public static enum NetworkType {
        BLUETOOTH("Bluetooth", 7, 2),
        DUMMY("Dummy", 8, -1),
        ETHERNET("Ethernet", 9, 3),
        CELLULAR("Mobile", 0, 0),
        DIAL_UP("Dial-Up Hotspot", 4, -1),
        HIPRI("High Priority Network", 5, -1),
        MMS("Multimedia Message Service", 2, -1),
        SUPL("Secure User Plane Location", 3, -1),
        VPN("Virtual Private Network", 17, 4),
        WIFI("Wi-Fi", 1, 1),
        WIMAX("WIMAX", 6, -1),
        WIFI_AWARE("Neighbor Awareness Network", -1, 5),
        LOWPAN("Low-Power Personal Area", -1, 6);

        /**
         * None of the three arguments is stored, so they cannot be read back from a constant.
         */
        private NetworkType(String description, int androidLegacyType, int androidType) {
        }
    }
}
