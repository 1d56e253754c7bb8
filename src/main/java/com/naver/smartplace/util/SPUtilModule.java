/*
 * React Native module exposed as "SPUtil"; its one bridge method, getSdkVersion, resolves the
 * JavaScript promise with the device's API level read from Build.VERSION.SDK_INT.
 */
package com.naver.smartplace.util;

import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SPUtilModule extends ReactContextBaseJavaModule {
	static final String TAG = "SPUtil";

	private final ReactApplicationContext reactContext;

	public SPUtilModule(ReactApplicationContext reactContext) {
		super(reactContext);
		this.reactContext = reactContext;
	}

	@Override
	public String getName() {
		return TAG;
	}

	@ReactMethod
	public void getSdkVersion(Promise promise) {
		// Resolves with an int and has no path that rejects.
		promise.resolve(Build.VERSION.SDK_INT);
	}

}
