/*
 * Bridges the NID login library to React Native under the module name NIDLogin. JS calls init
 * first with a service code; it configures the library with DEFAULT_CKEY and starts a non-blocking
 * SSO attempt, and the returned promise settles only when that attempt finishes. login opens the
 * library's login screen and logout signs out. isLoggedIn and getAccountInfo read the library's
 * current session, which is the only state these methods share.
 */
package com.naver.smartplace.login;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.nhn.android.login.NLoginConfigurator;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.nhn.android.login.callback.SSOLoginCallBack;
import com.nhn.android.login.data.LoginResult;

import java.util.HashMap;
import java.util.Map;

public class NIDLoginModule extends ReactContextBaseJavaModule {
  static final String DEFAULT_CKEY = "001";
  static final String SVC_FOR_TEST = "nidtest7m";
  static final String TAG = "NIDLogin";

  private final ReactApplicationContext reactContext;

  public NIDLoginModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @ReactMethod
  public void getAccountInfo(Promise promise) {
    // Resolves null rather than rejecting when no one is signed in, so JS can treat a null result
    // as signed out.
    if (!NLoginManager.isLoggedIn()) {
      promise.resolve(null);
    } else {
      LoginResult.AccountInfo accountInfo = NLoginManager.getLoginAccountInfo();
      WritableMap properties = Arguments.createMap();
      properties.putString("id", accountInfo.mEffectiveId);
      // Inverted flag: a junior account reports userIsAdult false, and any other account reports
      // true.
      properties.putBoolean("userIsAdult", !accountInfo.mIsJunior);
      properties.putString("type", accountInfo.mIdType);
      properties.putString("nidNo", accountInfo.mIdNo);

      promise.resolve(properties);
    }
  }

  @Override
  public Map<String, Object> getConstants() {
    Map<String, Object> constants = new HashMap<>();
    constants.put("DEFAULT_CKEY", DEFAULT_CKEY);
    constants.put("SVC_FOR_TEST", SVC_FOR_TEST);
    return constants;
  }

  @Override
  public String getName() {
    return TAG;
  }

  @ReactMethod
  public void init(String svc, Boolean showIdp, Promise promise) {
    NLoginConfigurator.setConfiguration(reactContext, svc, DEFAULT_CKEY, true, false);
    NLoginConfigurator.setIDPShowing(showIdp);
    if (showIdp) {
      NLoginConfigurator.setDefaultIDP();
    }

    // The promise is resolved inside the callback with the session state read after SSO, whether
    // or not SSO succeeded, so init resolves in both cases.
    NLoginManager.nonBlockingSsoLogin(reactContext, new SSOLoginCallBack() {
      @Override
      public void onSSOLoginFinished(boolean success, LoginResult result) {
        String message = "SSO 로그인 끝남, s/f : " + success + ", result : " + result;

        isLoggedIn(promise);
      }

      @Override
      public void onSSOLoginStarted() {
      }
    });
  }

  @ReactMethod
  public void isLoggedIn(Promise promise) {
    promise.resolve(NLoginManager.isLoggedIn());
  }

  @ReactMethod
  public void login() {
    // Starting an activity is posted to the UI thread because React methods run on the
    // native-modules thread. No result comes back, so JS checks isLoggedIn afterward.
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        NLoginManager.startLoginActivity(reactContext);
      }
    });
  }

  @ReactMethod
  public void logout(Promise promise) {
    NLoginManager.nonBlockingLogout(reactContext, true, new LogoutEventCallBack() {
      @Override
      public void onLogoutResult(boolean result) {
        // Resolves with the session state read after logout, not with the callback's result flag.
        isLoggedIn(promise);
      }

      @Override
      public void onLogoutStart() {
      }
    });
  }
}
