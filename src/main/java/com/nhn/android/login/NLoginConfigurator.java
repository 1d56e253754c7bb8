package com.nhn.android.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.naver.login.broadcast.NidBroadcastReceiver;
import com.naver.login.broadcast.NidStateCallback;
import com.naver.login.core.account.AccountDefine;
import com.naver.login.core.account.NidAccountManager;
import com.naver.login.core.cookie.CustomCookieManager;
import com.naver.login.core.cookie.NidCookieManager;
import com.naver.login.core.util.DeviceUtil;
import com.naver.login.core.util.NetworkUtil;
import com.naver.login.idp.NidIDPConfigurator;
import com.naver.login.idp.NidIDPDefine;
import com.nhn.android.login.data.LoginPreferenceManager;
import com.nhn.android.login.util.DeviceAdInfo;

import java.lang.reflect.Method;
import java.security.Security;
import java.util.Arrays;
import java.util.concurrent.Executor;

import org.spongycastle.jce.provider.BouncyCastleProvider;

@Keep
public final class NLoginConfigurator {
  private static final String TAG = "LoginConfigurator";
  private static NidBroadcastReceiver nidBroadcastReceiver;

  /**
   * 기본 IDP 제공 목록에 Facebook IDP 추가
   *
   * 이 메소드를 호출하면 NidIDPDefine.FACEBOOK_PUBLIC_PROFILE, NidIDPDefine.FACEBOOK_USER_FRIENDS 퍼미션 추가.
   *
   * @see NidIDPConfigurator#addFacebookPermission(String)
   *
   */
  public static void addFacebook() {
    // Writes are allowed only while the counter is 4 or less, so indexes 0 to 4 at most are
    // filled. Repeated calls append the same entry again; there is no duplicate check.
    if (4 < NidIDPDefine.idpCount) {
      return;
    }
    NidIDPDefine.idpList[NidIDPDefine.idpCount++] = 1;

    NidIDPConfigurator.addFacebookPermission(NidIDPDefine.FACEBOOK_PUBLIC_PROFILE);
    NidIDPConfigurator.addFacebookPermission(NidIDPDefine.FACEBOOK_USER_FRIENDS);
  }

  /**
   * 기본 IDP 제공 목록에 Line IDP 추가
   *
   */
  public static void addLine() {
    if (4 < NidIDPDefine.idpCount) {
      return;
    }

    // Same bound as addFacebook. Facebook and Line share the counter, so call order decides their
    // positions.
    NidIDPDefine.idpList[NidIDPDefine.idpCount++] = 2;
  }

  /**
   * Facebook 로그인 버튼 노출을 비활성화.
   */
  @Deprecated
  public static void disableFacebookLogin() {
    LoginDefine.SHOW_BTN_SNS_LOGIN_FACEBOOK = false;
  }

  /**
   * IDP SSO 설정을 비활성화.
   */
  @Deprecated
  public static void disableSSOLogin() {
    LoginDefine.USE_SSO_LOGIN = false;
  }

  private static void doBackgroundProcess() {
    // 저장된 키를 조회하고, 새 키가 다르면 교체한다.
    AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
      @Override
      protected final Void doInBackground(Void[] param) {
        String first = NLoginGlobalStatus.getLoginPreferenceManager().getStoredKey();
        String code = DeviceAdInfo.getAdvertisingId();

        if ((!TextUtils.isEmpty(code)) && (!code.equals(first))) {
          LoginPreferenceManager.saveStoredKey(code);
          if (LoginDefine.IS_DEBUG) {
            new StringBuilder("key - Now : ").append(code);
          }
        }
        if (LoginDefine.IS_DEBUG) {
          new StringBuilder("key - Done : ").append(first);
          new StringBuilder("key - comp : ").append(code);
        }
        return null;
      }
    };

    asyncTask.execute();
  }

  /**
   * Any reflection failure leaves the version at "0.0.0" and skips the device checks. Example
   * result: "Version:0.0.0, enabled: (1st:false, 2nd:false)".
   */
  private static String getOAuthLoginModStat(Context context) {
    String version = "0.0.0";
    Boolean searchappweb = false;
    Boolean nmapapp = false;
    try {
      Class clazz = Class.forName("com.nhn.android.naverlogin.OAuthLogin");
      Method method = clazz.getMethod("getVersion");
      if (method != null) {
        // getVersion is static, so invoke gets a null receiver.
        version = (String) method.invoke(null);
      }
    } catch (Exception ignored) {
    }

    if (!"0.0.0".equalsIgnoreCase(version)) {
      try {
        searchappweb = DeviceUtil.hasNaverSearchOAuthApp(context);
        nmapapp = DeviceUtil.hasNaverOAuthApp(context);
      } catch (Exception ignored) {
      }
    }

    return new StringBuilder()
        .append("Version:").append(version)
        .append(", enabled: (1st:").append(searchappweb)
        .append(", 2nd:").append(nmapapp).append(")")
        .toString();
  }

  public static int getTitleImgHeightResId() {
    return LoginDefine.TITLE_IMG_HEIGHT_RES_ID;
  }

  public static int getTitleImgResId() {
    return LoginDefine.TITLE_IMG_RES_ID;
  }

  public static int getTitleImgWidthResId() {
    return LoginDefine.TITLE_IMG_WIDTH_RES_ID;
  }

  public static boolean isOtherSigningApp() {
    return LoginDefine.IS_OTHER_SIGNING_APP;
  }

  private static boolean isXIDVariant() {
    return false;
  }

  /**
   * 로그인 Activity 를 지정한 화면 방향으로 고정한다.
   *
   * @param orientation 고정할 화면 방향
   */
  public static void lockOrientation(int orientation) {
    LoginDefine.IS_ORIENTATION_LOCKED = true;
    LoginDefine.LOCKED_ORIENTATION = orientation;
  }

  private static void loggingVersionInfo(Context context) {
    String[] packages = new String[]{
        "com.nhn.android.search",
        context.getPackageName()
    };
    for (String pkg : packages) {
      try {
        // A package that is not found is treated as "not installed", not as an error.
        PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES | PackageManager.GET_GIDS);
        if (info != null) {
          new StringBuilder().append("NaverLogin|").append(LoginDefine.APP_NAME);
          new StringBuilder().append("[").append(pkg)
              .append("] Version:").append(info.versionCode)
              .append(", versionName:").append(info.versionName)
              .append(", gid:").append(info.gids != null ? Arrays.toString(info.gids) : "no-access")
              .append(", pid:").append(android.os.Process.myPid()).append(", uid:").append(info.applicationInfo.uid);
        } else {
          new StringBuilder().append("NaverLogin|").append(LoginDefine.APP_NAME);
          new StringBuilder().append("[").append(pkg).append("] not installed");
        }
      } catch (PackageManager.NameNotFoundException unused) {
        new StringBuilder().append("NaverLogin|").append(LoginDefine.APP_NAME);
        new StringBuilder().append("[").append(pkg).append("] not installed");
      }
    }

    new StringBuilder().append("NaverLogin|").append(LoginDefine.APP_NAME);
    new StringBuilder().append("NaverLogin|").append(LoginDefine.APP_NAME);
    new StringBuilder().append("[OAuthModule] ").append(getOAuthLoginModStat(context));
  }

  /**
   * 로그인 브로드캐스트 리시버를 등록하고 상태 변경을 callback 으로 전달받는다.
   *
   * @see com.naver.login.broadcast.NidBroadcastReceiver
   */
  public static void registerLoginBroadcastReceiver(Context context, NidStateCallback callback) {
    // Only the latest receiver is kept. unregisterLoginBroadcastReceiver acts on that one alone,
    // so each register should be paired with an unregister.
    nidBroadcastReceiver = new NidBroadcastReceiver();
    nidBroadcastReceiver.register(context.getApplicationContext(), callback);
  }

  /**
   * 로그인 Activity 의 화면 방향 고정을 해제한다.
   *
   * @see #lockOrientation(int)
   */
  public static void releaseOrientation() {
    // Only the lock flag is cleared. The stored orientation stays for the next lockOrientation
    // call.
    LoginDefine.IS_ORIENTATION_LOCKED = false;
  }

  /**
   * @see NidIDPConfigurator#removeFacebookPermission(String)
   */
  public static void removeFacebookPermission(String permission) {
    NidIDPConfigurator.removeFacebookPermission(permission);
  }

  /**
   * 로그인 Activity 들을 대체.
   */
  public static void replaceLoginActivities(Class<?> activity, Class<?> webActivity, Class<?> subActivity1, Class<?> subActivity2, Class<?> subActivity3, Class<?> subActivity4) {
    LoginDefine.LOGIN_ACTIVITY = activity;
    LoginDefine.WEB_LOGIN_ACTIVITY = webActivity;
    LoginDefine.SUB_ACTIVITY_1 = subActivity1;
    LoginDefine.SUB_ACTIVITY_2 = subActivity2;
    LoginDefine.SUB_ACTIVITY_3 = subActivity3;
    LoginDefine.SUB_ACTIVITY_4 = subActivity4;
  }

  /**
   * 기기에 등록되는 계정 타입 이름을 설정. 비어 있으면 무시한다.
   *
   * @param accountName   계정 타입 이름.
   */
  public static void setAccountTypeName(String accountName) {
    // Both fields always receive the same name. Null or empty input leaves both unchanged.
    if (accountName != null && accountName.length() > 0) {
      AccountDefine.a = accountName;
      AccountDefine.b = accountName;
    }
  }

  /**
   * 로그인 모듈에서 사용할 Executor 설정
   *
   * @param executor asyncTask 처리용 Executor
   */
  public static void setAsyncTaskExecutor(Executor executor) {
    // NLoginGlobalStatus.init overwrites the executor, so call this after setConfiguration,
    // or the value is lost.
    NLoginGlobalStatus.setExecutor(executor);
  }

  /**
   * 클라이언트의 고유한 값들을 설정.
   *
   * @param context
   * @param appName       앱 이름. NNB 쿠키 생성에도 사용.
   * @param appVersion    앱 버전.
   * @param nnb1stCookie  true 이면 NNB 쿠키가 없을 때 생성
   * @param isDebug       사용하지 않음.
   */
  public static void setConfiguration(Context context, String appName, String appVersion, Boolean nnb1stCookie, @Deprecated Boolean isDebug) {
    new StringBuilder("----- setConfiguration ----- (pid:").append(android.os.Process.myPid()).append(")");

    // Null or empty values keep whatever was stored before.
    if (appName != null && appName.length() > 0) {
      LoginDefine.APP_NAME = appName;
    }

    if (appVersion != null && appVersion.length() > 0) {
      LoginDefine.APP_VERSION = appVersion;
    }

    NidCookieManager.getInstance().init();
    loggingVersionInfo(context);

    // This must run before doBackgroundProcess, because the background task reads the stored
    // context through NLoginGlobalStatus.
    NLoginGlobalStatus.init(context);

    NidAccountManager.init(context);

    NetworkUtil.initialize(context);

    // This only ever turns the flag on. Passing false later does not clear an earlier true.
    if (nnb1stCookie) {
      LoginDefine.NNB_1ST_COOKIE = true;
    }

    if (nnb1stCookie && !NidCookieManager.getInstance().isExistNNBCookie()) {
      NidCookieManager.getInstance().setNNBCookie(context, appName);
    }

    doBackgroundProcess();

    CustomCookieManager.setDefaultCookieManager();
    // Security.addProvider skips a provider whose name is already installed, so repeated
    // configuration does not add it twice.
    Security.addProvider(new BouncyCastleProvider());
  }

  public static void setConfiguration(Context context, String appName, String appVersion, Boolean useForceMCR, Boolean useCookieMigration, Boolean isDebug) {
    // This is assigned before delegating, so the value is in place while the five-argument version
    // runs. isDebug is unboxed and must not be null.
    LoginDefine.IS_DEBUG = isDebug;
    setConfiguration(context, appName, appVersion, useForceMCR,
        ((isDebug.booleanValue()) ? Boolean.TRUE : useCookieMigration));
  }

  /**
   * Adds Facebook, then Line. Each call appends both again.
   */
  public static void setDefaultIDP() {
    addFacebook();
    addLine();
  }

  /**
   * IDP 목록 노출 여부 설정
   *
   * @see #addFacebook()
   *
   */
  public static void setIDPShowing(boolean isShowingForAll) {
    NidIDPConfigurator.setIDPShowing(isShowingForAll);
  }

  /**
   * 다른 서명키를 사용하는 앱인지 여부를 설정.
   */
  public static void setOtherSigningApp(boolean param) {
    LoginDefine.IS_OTHER_SIGNING_APP = param;
  }

  public static void setTimeout(int timeout) {
    LoginDefine.TIMEOUT = timeout;
  }

  /**
   * The second argument is read back by getTitleImgWidthResId, and the third by
   * getTitleImgHeightResId.
   */
  public static void setTitleImgResId(int resId, int widthResId, int heightResId) {
    LoginDefine.TITLE_IMG_RES_ID = resId;
    LoginDefine.TITLE_IMG_WIDTH_RES_ID = widthResId;
    LoginDefine.TITLE_IMG_HEIGHT_RES_ID = heightResId;
  }

  /**
   * 그룹 ID 사용 여부 설정.
   */
  @Deprecated
  public static void setUseGroupId(boolean useID) {
    LoginDefine.USE_GROUP_ID = useID;
  }

  /**
   * Activity 로그인시 나타나는 애니메이션 설정.
   *
   * @param inEnterResId        진입 Activity 가 나타날 때 애니메이션
   * @param inExitResId         진입 Activity 가 사라질 때 애니매이션
   * @param outEnterResId       진출 Activity 가 나타날 때 애니메이션
   * @param outExitResId        진출 Activity 가 사라질때 애니메이션
   * @param hasCustomAnimation  애니메이션 지정 여부
   */
  public static void setUseTransitionAnimation(int inEnterResId, int inExitResId, int outEnterResId, int outExitResId,
                                               boolean hasCustomAnimation) {
    // This flag is always set true, even when hasCustomAnimation is false.
    LoginDefine.USE_TRANSITION_ANIMATION = true;
    LoginDefine.IN_ENTER_ANIM_RES_ID = inEnterResId;
    LoginDefine.IN_EXIT_ANIM_RES_ID = inExitResId;
    LoginDefine.OUT_ENTER_ANIM_RES_ID = outEnterResId;
    LoginDefine.OUT_EXIT_ANIM_RES_ID = outExitResId;
    LoginDefine.HAS_CUSTOM_ANIMATION = hasCustomAnimation;
  }

  /**
   * 등록된 로그인 브로드캐스트 리시버를 해제.
   *
   * @see com.naver.login.broadcast.NidBroadcastReceiver
   */
  public static void unregisterLoginBroadcastReceiver(Context context) {
    if (nidBroadcastReceiver != null) {
      nidBroadcastReceiver.unregister(context.getApplicationContext());
    }
  }
}
