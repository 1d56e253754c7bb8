/*
 * A ReactPackage that makes the RNNelo module available to a React Native app. It keeps the
 * Application passed at construction and gives it to a new RNNeloModule each time
 * createNativeModules runs. It adds no view managers.
 */
package com.talnerex.reactnative.nelo;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNNeloPackage implements ReactPackage {
    private final Application application;

    public RNNeloPackage(Application application) {
        this.application = application;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list containing this single module.
        return Arrays.<NativeModule>asList(new RNNeloModule(reactContext, application));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
