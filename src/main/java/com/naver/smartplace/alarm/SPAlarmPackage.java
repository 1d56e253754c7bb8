/*
 * React Native asks the package for its native modules and view managers. Each createNativeModules
 * call builds a fresh SPAlarmModule bound to the given context.
 */
package com.naver.smartplace.alarm;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers SPAlarmModule with React Native. This package contributes no view managers.
 */
public class SPAlarmPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list, and the explicit type argument makes it a
        // List<NativeModule> rather than a list of the module's own type.
        return Arrays.<NativeModule>asList(new SPAlarmModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
