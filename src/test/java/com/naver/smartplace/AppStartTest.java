/*
 * Checks app start-up under Robolectric. The application by itself enables the boot receiver
 * component. Launching MainActivity then builds a React context whose native modules are exactly
 * the six named ones, with that activity set as the current one.
 */
package com.naver.smartplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.naver.smartplace.alarm.AlarmBootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startEnablesBootReceiverAndCreatesEveryModule() {
        // This check runs before any activity exists, so the receiver must already be enabled when
        // the application is created.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AlarmBootReceiver.class)));

        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        ReactApplicationContext context = app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // A TreeSet sorts the keys, so the comparison and the printout ignore registration order,
        // while a missing or extra module still fails the equality.
        TreeSet<String> names = new TreeSet<>(context.getNativeModules().keySet());
        System.out.println("Native modules: " + String.join(", ", names));
        assertEquals(new TreeSet<>(Arrays.asList("NIDLogin", "NStatClient", "RNNelo", "SPAlarm", "SPNotification", "SPUtil")), names);
        assertSame(activity.get(), context.getCurrentActivity());
    }
}
