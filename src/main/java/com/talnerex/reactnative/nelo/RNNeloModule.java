/*
 * A React Native bridge module, registered as "RNNelo", that exposes NeloLog to JavaScript.
 * getConstants publishes a LogLevel map in which each key is also its value, one for each of the
 * five level names, so JavaScript can pass those strings back into sendLog. init builds an HTTPS
 * store URL from the host and passes it, with the port and project details, to NeloLog.init using
 * the stored Application. isInit reports NeloLog's state as {isInit: boolean}, and
 * generateTestCrash throws on purpose.
 */
package com.talnerex.reactnative.nelo;

import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.nhncorp.nelo2.android.NeloLog;
import com.talnerex.reactnative.nelo.model.TestCrashException;

import java.util.HashMap;
import java.util.Map;

public class RNNeloModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;
    private final Application application;

    public RNNeloModule(ReactApplicationContext reactContext, Application application) {
        super(reactContext);

        this.reactContext = reactContext;
        // The Application is needed by NeloLog.init and comes from RNNeloPackage.
        this.application = application;
    }

    @Override
    public String getName() {
        return "RNNelo";
    }

    @Override
    public Map<String, Object> getConstants() {
        // getConstants is read by the bridge, which exposes the map to JavaScript as
        // RNNelo.LogLevel.
        final Map<String, Object> constants = new HashMap<>();
        Map<String, String> logLevelConstants = new HashMap<>();
        logLevelConstants.put("DEBUG", "DEBUG");
        logLevelConstants.put("INFO", "INFO");
        logLevelConstants.put("WARN", "WARN");
        logLevelConstants.put("ERROR", "ERROR");
        logLevelConstants.put("FATAL", "FATAL");
        constants.put("LogLevel", logLevelConstants);
        return constants;
    }

    @ReactMethod
    public void generateTestCrash() {
        // The exception is not caught, so it escapes the bridge call as an unhandled crash.
        throw new TestCrashException();
    }

    @ReactMethod
    public void init(String serverUrl, int port, String projectName, String projectVersion, Promise promise) {
        final String url = "https://" + serverUrl + "/_store";
        NeloLog.init(application, url, port, projectName, projectVersion);
        promise.resolve(null);
    }

    @ReactMethod
    public void isInit(Promise promise) {
        boolean isInit = NeloLog.isInit();
        WritableMap map = Arguments.createMap();
        map.putBoolean("isInit", isInit);
        promise.resolve(map);
    }

    @ReactMethod
    public void sendLog(String level, String logTitle, String messageContent, Promise promise) {
        // sendLog works in two steps. First the level name becomes 0–4, or -1 if it is unknown.
        // Then that number chooses the NeloLog call. For example, "WARN" gives 2 and calls warn,
        // while "warn" in lowercase gives -1 and the promise is rejected. A null level makes the
        // string switch throw NullPointerException.
        int logLevel;
        switch(level) {
            case "DEBUG":
                logLevel = 0;
                break;
            case "INFO":
                logLevel = 1;
                break;
            case "WARN":
                logLevel = 2;
                break;
            case "ERROR":
                logLevel = 3;
                break;
            case "FATAL":
                logLevel = 4;
                break;
            default:
                logLevel = -1;
        }

        switch(logLevel) {
            case 0:
                NeloLog.debug(logTitle, messageContent);
                break;
            case 1:
                NeloLog.info(logTitle, messageContent);
                break;
            case 2:
                NeloLog.warn(logTitle, messageContent);
                break;
            case 3:
                NeloLog.error(logTitle, messageContent);
                break;
            case 4:
                NeloLog.fatal(logTitle, messageContent);
                break;
            default:
                // The message is "Given" joined directly to the level, for example "GivenTRACE".
                // The return skips the resolve below.
                promise.reject("Invalid LOG LEVEL", "Given" + level);
                return;
        }

        promise.resolve(null);
    }
}
