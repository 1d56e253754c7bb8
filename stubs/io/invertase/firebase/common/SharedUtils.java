// Stand-in for react-native-firebase (its JavaScript side runs in the React Native runtime, which is not rebuilt here).
package io.invertase.firebase.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SharedUtils {
    /** True when this app's process is among the running processes with foreground importance. */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
