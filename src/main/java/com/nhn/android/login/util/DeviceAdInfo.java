package com.nhn.android.login.util;

import android.content.Context;

import com.naver.login.core.util.SafetyStackTracer;
import com.nhn.android.login.NLoginGlobalStatus;

public class DeviceAdInfo {

    // The advertising id, or null when Play services' AdvertisingIdClient is absent or fails.
    // Blocks, so call it off the main thread.
    public static String getAdvertisingId() {
        Context context = NLoginGlobalStatus.getContext();
        if (context == null) {
            return null;
        }
        try {
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            return info == null ? null : (String) info.getClass().getMethod("getId").invoke(info);
        } catch (Throwable t) {
            SafetyStackTracer.printStackTrace("DeviceAdInfo", t);
            return null;
        }
    }
}
