/*
 * Application entry point that configures the React Native host and turns on boot handling for
 * alarms. The host supplies the JS bundle entry, disables developer support and builds the native
 * package list. onCreate then fetches the instance manager from that host and enables the
 * component that receives boot-completed broadcasts.
 */
package com.naver.smartplace;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.naver.smartplace.alarm.AlarmBootReceiver;
import com.naver.smartplace.alarm.SPAlarmPackage;
import com.naver.smartplace.login.NIDLoginPackage;
import com.naver.smartplace.notification.SPNotificationPackage;
import com.naver.smartplace.nstatlog.NStatClientPackage;
import com.naver.smartplace.util.SPUtilPackage;
import com.reactnativenavigation.NavigationApplication;
import com.reactnativenavigation.react.NavigationReactNativeHost;
import com.talnerex.reactnative.nelo.RNNeloPackage;

import java.util.List;

public class MainApplication extends NavigationApplication {

    private final ReactNativeHost reactNativeHost = new NavigationReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Autolinked packages come first, then the six app-specific ones below; RNNeloPackage
            // is given the outer Application instance rather than the host.
            List<ReactPackage> packages = new PackageList(this).getPackages();
            packages.add(new RNNeloPackage(MainApplication.this));
            packages.add(new SPAlarmPackage());
            packages.add(new NIDLoginPackage());
            packages.add(new NStatClientPackage());
            packages.add(new SPNotificationPackage());
            packages.add(new SPUtilPackage());

            return packages;
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run right after super.attachBaseContext and before any class in a
        // secondary dex file is loaded, so it cannot wait until onCreate.
        MultiDex.install(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();

        initReactManager(this, reactInstanceManager);

        // AlarmBootReceiver 를 Enable 처리 한다.
        PackageManager pm  = this.getPackageManager();
        ComponentName componentName = new ComponentName(this, AlarmBootReceiver.class);
        // Enabling the receiver at runtime makes it active from this launch onward, whatever its
        // manifest default; DONT_KILL_APP keeps the running process alive during the change.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private static void initReactManager(final Context context, ReactInstanceManager reactInstanceManager) {
    }
}
