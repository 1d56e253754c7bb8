// Stand-in for react-native-navigation (its screens run in the React Native runtime, which is not rebuilt here).
package com.reactnativenavigation;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

/** The Application whose ReactNativeHost the app supplies. */
public abstract class NavigationApplication extends Application {
    public abstract ReactNativeHost getReactNativeHost();
}
