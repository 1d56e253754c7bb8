// Stand-in for react-native-navigation (its screens run in the React Native runtime, which is not rebuilt here).
package com.reactnativenavigation;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;

/** The app's single screen: it starts the React context and hands it the resumed activity. */
public class NavigationActivity extends Activity {
    private ReactInstanceManager getReactInstanceManager() {
        return ((NavigationApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getReactInstanceManager().createReactContextInBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().onHostResume(this);
    }
}
