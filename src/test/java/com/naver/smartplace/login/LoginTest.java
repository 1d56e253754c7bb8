/*
 * Exercises the NIDLogin module and the login library it configures: init, login, logout, account
 * info, IDP setup, broadcast callbacks, device helpers and the LINE login activity. The library
 * keeps its configuration in static fields, so reset puts them back before each test. loginForTest
 * sets or clears the signed-in account directly. Module calls that post work to the main thread
 * settle only after idle runs the main looper, so the tests call idle before reading results.
 */
package com.naver.smartplace.login;

import static com.naver.login.core.util.DeviceUtil.getApplicationName;
import static com.naver.login.core.util.DeviceUtil.getCorrectedTimestamp;
import static com.naver.login.core.util.DeviceUtil.getDeviceIdHash;
import static com.naver.login.core.util.DeviceUtil.getDeviceIdentifier;
import static com.naver.login.core.util.DeviceUtil.getLocaleString;
import static com.naver.login.core.util.DeviceUtil.hasNaverOAuthApp;
import static com.naver.login.core.util.DeviceUtil.hasNaverSearchOAuthApp;
import static com.naver.smartplace.TestApp.call;
import static com.naver.smartplace.TestApp.module;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowResolveInfo.newResolveInfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.CookieManager;

import com.facebook.react.bridge.ReadableMap;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.naver.login.broadcast.NidStateCallback;
import com.naver.login.core.cookie.NidCookieManager;
import com.naver.login.idp.NidIDPConfigurator;
import com.naver.login.idp.NidIDPDefine;
import com.naver.login.idp.activity.IDPActivityBase;
import com.naver.login.idp.line.LoginWithLineActivity;
import com.naver.smartplace.TestApp.TestPromise;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginConfigurator;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.data.LoginPreferenceManager;
import com.nhn.android.login.data.LoginResult.AccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Account used whenever a test needs a signed-in user; reset fills in its fields again before
     * each test.
     */
    private final AccountInfo account = new AccountInfo();

    @Before
    public void reset() {
        // Clears what init writes, so its effects can be checked from a blank state.
        LoginDefine.APP_NAME = LoginDefine.APP_VERSION = "";
        NidIDPDefine.idpCount = 0;
        NidIDPDefine.idpList = new int[5];
        NidIDPConfigurator.facebookPermissions.clear();
        NidIDPConfigurator.isShowingIDP = false;
        // Passing null signs out, so each test starts logged out.
        NLoginManager.loginForTest(null);
        account.mEffectiveId = "u1";
        account.mIsJunior = true;
        account.mIdType = "N";
        account.mIdNo = "9";
    }

    /**
     * Runs every task queued on the main looper. Promise results and activity launches from the
     * module wait for this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initConfiguresTheLibrary() throws Exception {
        // Sets the library's static context and preference managers to null by reflection. The
        // non-null checks below can then pass only if init sets them again.
        for (String name : new String[] {"context", "loginPreferenceManager", "loginUIPreferenceManager", "idpPreferenceManager"}) {
            Field field = NLoginGlobalStatus.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Removing the cookies and the SC provider first means the cookie and the provider found
        // later were added by init.
        CookieManager.getInstance().removeAllCookies(null);
        Security.removeProvider("SC");
        NIDLoginModule module = module("NIDLogin");

        // init posts its work, so the promise stays open until the looper runs.
        TestPromise init = call(p -> module.init("svc1", true, p));
        assertFalse(init.settled);
        idle();
        // init resolves with the login state, which is false because no account is signed in.
        assertEquals(false, init.value);
        assertEquals("svc1", LoginDefine.APP_NAME);
        assertEquals("001", LoginDefine.APP_VERSION);
        assertTrue(NidCookieManager.getInstance().isExistNNBCookie());
        assertNotNull(NLoginGlobalStatus.getLoginPreferenceManager());
        assertNotNull(NLoginGlobalStatus.getLoginUIPreferenceManager());
        assertNotNull(NLoginGlobalStatus.getIDPPreferenceManager());
        assertEquals("SC", Security.getProvider("SC").getName());
        // init fills the first two IDP slots, leaves the other three at 0 and turns on the IDP
        // display.
        assertArrayEquals(new int[] {1, 2, 0, 0, 0}, NidIDPDefine.idpList);
        assertEquals(2, NidIDPDefine.idpCount);
        assertTrue(NidIDPConfigurator.isShowingIDP);

        assertEquals(false, call(module::isLoggedIn).value);
        TestPromise info = call(module::getAccountInfo);
        // When logged out, getAccountInfo resolves with null rather than rejecting.
        assertTrue(info.settled && info.value == null);
        NLoginManager.loginForTest(account);
        // mEffectiveId maps to id, mIdType to type and mIdNo to nidNo. userIsAdult is the inverse
        // of mIsJunior, so a junior account gives false.
        assertEquals(Map.of("id", "u1", "userIsAdult", false, "type", "N", "nidNo", "9"),
                ((ReadableMap) call(module::getAccountInfo).value).toHashMap());
        assertEquals(Map.of("DEFAULT_CKEY", "001", "SVC_FOR_TEST", "nidtest7m"), module.getConstants());
    }

    @Test
    public void loginOpensTheScreenAndLogoutEndsTheSession() {
        NIDLoginModule module = module("NIDLogin");
        // login returns at once and queues the screen launch; nothing starts until idle.
        module.login();
        assertNull(shadowOf(app).getNextStartedActivity());
        idle();
        assertEquals(NLoginManager.ACTION_LOGIN_SCREEN, shadowOf(app).getNextStartedActivity().getAction());

        NLoginManager.loginForTest(account);
        TestPromise logout = call(module::logout);
        idle();
        // logout resolves with false, the login state after signing out.
        assertEquals(false, logout.value);
        assertFalse(NLoginManager.isLoggedIn());
    }

    @Test
    public void configuratorListsIdpsAndForwardsBroadcasts() {
        // setDefaultIDP appends its entries on every call, so two calls fill four slots. The
        // Facebook permissions still hold one copy of each.
        NLoginConfigurator.setDefaultIDP();
        NLoginConfigurator.setDefaultIDP();
        NLoginConfigurator.addLine();
        assertEquals(List.of("public_profile", "user_friends"), NidIDPConfigurator.facebookPermissions);
        NLoginConfigurator.removeFacebookPermission("user_friends");
        NLoginConfigurator.addFacebook();
        // The list holds at most five entries, so after both default calls and both additions it
        // is full with a count of 5. addFacebook does not put the removed permission back.
        assertArrayEquals(new int[] {1, 2, 1, 2, 2}, NidIDPDefine.idpList);
        assertEquals(5, NidIDPDefine.idpCount);
        assertEquals(List.of("public_profile"), NidIDPConfigurator.facebookPermissions);

        List<String> events = new ArrayList<>();
        // The callback records each login and logout broadcast in the order it arrives.
        NLoginConfigurator.registerLoginBroadcastReceiver(app, new NidStateCallback() {
            public void onLoginFinished(boolean success, String id) {
                events.add(success + " " + id);
            }

            public void onLogoutFinished() {
                events.add("logout");
            }
        });
        NIDLoginModule module = module("NIDLogin");
        NLoginManager.loginForTest(account);
        // Calling init while u1 is signed in broadcasts a successful login for u1. The logout that
        // follows broadcasts a logout.
        call(p -> module.init("svc1", false, p));
        call(module::logout);
        idle();
        assertEquals(List.of("true u1", "logout"), events);
        NLoginConfigurator.unregisterLoginBroadcastReceiver(app);
        // Once the receiver is unregistered, a further logout adds no event.
        call(module::logout);
        idle();
        assertEquals(2, events.size());
    }

    @Test
    public void deviceUtilReadsTheDevice() {
        // Times are in seconds. The stored server time is now+1000 and the stored local time is
        // now-100, so 100 s have passed. The corrected time is the server time plus that elapsed
        // time, now+1100, checked to within 1 s.
        long now = System.currentTimeMillis() / 1000;
        SharedPreferences prefs = app.getSharedPreferences(LoginPreferenceManager.PREF_NAME, 0);
        prefs.edit().putString(LoginPreferenceManager.KEY_SERVER_TIME, "" + (now + 1000))
                .putString(LoginPreferenceManager.KEY_LOCAL_TIME, "" + (now - 100)).commit();
        assertEquals(now + 1100, Long.parseLong(getCorrectedTimestamp(app)), 1);
        // With 140 s elapsed, the stored pair is not applied and the result equals the device
        // clock.
        prefs.edit().putString(LoginPreferenceManager.KEY_LOCAL_TIME, "" + (now - 140)).commit();
        assertEquals(now, Long.parseLong(getCorrectedTimestamp(app)), 1);

        Configuration config = new Configuration();
        config.setLocale(Locale.forLanguageTag("zh-Hans-CN"));
        // The script subtag is dropped, so zh-Hans-CN gives zh_CN. The empty root locale falls
        // back to ko_KR.
        assertEquals("zh_CN", getLocaleString(app.createConfigurationContext(config)));
        config.setLocale(Locale.ROOT);
        assertEquals("ko_KR", getLocaleString(app.createConfigurationContext(config)));

        // Without an android_id, the hash is the shown placeholder. Once an id is set,
        // getDeviceIdHash and getDeviceIdentifier return the same value.
        assertEquals("00000000", getDeviceIdHash(app));
        Settings.Secure.putString(app.getContentResolver(), "android_id", "id12");
        assertEquals("59d2c3fd9b54bd9a17ca06a3a86d5e2", getDeviceIdHash(app));
        assertEquals("59d2c3fd9b54bd9a17ca06a3a86d5e2", getDeviceIdentifier(app));

        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        Intent search = new Intent("com.nhn.android.search.action.OAUTH2_LOGIN");
        // For the first action, a handler in a package named x. plus this app's package counts.
        // For the search action, a handler in com.other does not count until one named y. plus
        // this app's package is added.
        packages.addResolveInfoForIntent(new Intent("com.naver.android.action.OAUTH2_LOGIN"), newResolveInfo("", "x." + app.getPackageName()));
        packages.addResolveInfoForIntent(search, newResolveInfo("", "com.other"));
        assertTrue(hasNaverOAuthApp(app));
        assertFalse(hasNaverSearchOAuthApp(app));
        packages.addResolveInfoForIntent(search, newResolveInfo("", "y." + app.getPackageName()));
        assertTrue(hasNaverSearchOAuthApp(app));

        // getApplicationName takes no context, so the global status must hold the app first. The
        // spaces in the label are removed.
        NLoginGlobalStatus.init(app);
        app.getApplicationInfo().nonLocalizedLabel = "My App";
        assertEquals("MyApp", getApplicationName());
    }

    @Test
    public void lineLoginReturnsTheSdkOutcome() {
        // On setup, the activity starts the LINE login for a result, with request code 600, the
        // channel id resource and three scopes.
        LoginWithLineActivity activity = Robolectric.buildActivity(LoginWithLineActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(600, started.requestCode);
        assertEquals(activity.getString(R.string.nid_line_channel_id), started.intent.getStringExtra(LineLoginApi.EXTRA_CHANNEL_ID));
        assertArrayEquals(new String[] {"profile", "openid", "email"}, started.intent.getStringArrayExtra(LineLoginApi.EXTRA_SCOPES));
        // A successful result finishes the activity with RESULT_OK and copies the access and ID
        // tokens into the IDPActivityBase extras.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, "at").putExtra(LineLoginApi.EXTRA_ID_TOKEN, "it"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("at", result.getStringExtra(IDPActivityBase.EXTRA_ACCESS_TOKEN));
        assertEquals("it", result.getStringExtra(IDPActivityBase.EXTRA_ID_TOKEN));

        activity = Robolectric.buildActivity(LoginWithLineActivity.class).setup().get();
        shadow = shadowOf(activity);
        // A cancelled result finishes with RESULT_CANCELED.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());

        activity = Robolectric.buildActivity(LoginWithLineActivity.class).setup().get();
        shadow = shadowOf(activity);
        // RESULT_OK that carries an error instead of tokens becomes RESULT_FIRST_USER, with the
        // error passed on as the message.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(LineLoginApi.EXTRA_ERROR, "network"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadow.getResultCode());
        assertEquals("network", shadow.getResultIntent().getStringExtra(IDPActivityBase.EXTRA_ERROR_MESSAGE));
    }
}
