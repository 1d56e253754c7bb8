/*
 * React Native bridge module, registered under TAG, that forwards analytics calls from JavaScript
 * to the process-wide Ace client. init chooses the dev or production host, builds an AceClient
 * through StatLogClientFactory, installs it with Ace.setClient and opens the initialized gate.
 * Every reporting method returns silently while that gate is closed, and otherwise calls
 * Ace.getClient() with its arguments unchanged. Where an optional argument is null, the shorter
 * overload is called instead.
 */
package com.naver.smartplace.nstatlog;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nhncorp.nstatlog.StatLogClientFactory;
import com.nhncorp.nstatlog.ace.Ace;
import com.nhncorp.nstatlog.ace.AceClient;

public class NStatClientModule extends ReactContextBaseJavaModule {
    /**
     * Returned by getName, so JavaScript reaches this module under this name.
     */
    static final String TAG = "NStatClient";

    private final ReactApplicationContext reactContext;
    private final String noneInitializedText = "먼저 NStatClient.init(appName, productionIs) 를 통해 초기화하세요.";
    /**
     * Set only by init and never cleared, so a reporting call made before init returns without
     * sending anything.
     */
    private boolean initialized;

    private String aceDevHost = "alpha-stats.example";
    private String aceProductionHost = "stats.example";

    public NStatClientModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void init(String appName, boolean productionIs) {
        // For example, init("app", false) uses aceDevHost, and init("app", true) uses
        // aceProductionHost.
        String host = productionIs ? aceProductionHost : aceDevHost;
        StatLogClientFactory statlogFactory = new StatLogClientFactory(reactContext, appName);
        AceClient ace = statlogFactory.createAceClient(host);
        // Replaces the shared client, so calling init again redirects every later call, because
        // each method fetches Ace.getClient() at call time.
        Ace.setClient(ace);
        // Set only after the client is installed, so the gate opens only once setClient has run.
        initialized = true;
    }

    // init() 이전의 호출은 모두 무시된다.
    @ReactMethod
    public void timing(String category, String action, String label, double elapsedTime) {
        if (!initialized) {
            return;
        }

        Ace.getClient().timing(category, action, label, elapsedTime);
    }

    @ReactMethod
    public void event(String category, String action, String label, String appendJson) {
        if (!initialized) {
            return;
        }

        // A null appendJson picks the three-argument call, as in campaign.
        if (appendJson != null) {
            Ace.getClient().event(category, action, label, appendJson);
        } else {
            Ace.getClient().event(category, action, label);
        }
    }

    @ReactMethod
    public void ecommerce(String category, String action) {
        if (!initialized) {
            return;
        }

        Ace.getClient().ecommerce(category, action);
    }

    @ReactMethod
    public void ecommerceFully(String category, String action, String label,
                               String currency, int transactionId, long amount) {
        if (!initialized) {
            return;
        }

        Ace.getClient().ecommerce(category, action, label, currency, transactionId, amount);
    }

    @ReactMethod
    public void exception(String category, String action, String label, String description) {
        if (!initialized) {
            return;
        }

        // A null description selects the three-argument overload.
        if (description != null) {
            Ace.getClient().exception(category, action, label, description);
        } else {
            Ace.getClient().exception(category, action, label);
        }
    }

    @ReactMethod
    public void site(String site) {
        if (!initialized) {
            return;
        }

        Ace.getClient().site(site);
    }

    @ReactMethod
    public void campaign(String category, String action, String label, String campaignId, String appendJson) {
        if (!initialized) {
            return;
        }

        if (appendJson != null) {
            Ace.getClient().campaign(category, action, label, campaignId, appendJson);
        } else {
            Ace.getClient().campaign(category, action, label, campaignId);
        }
    }

    @ReactMethod
    public void saveLastEventTime() {
        if (!initialized) {
            return;
        }

        // Maps to the client's saveTime; the name here is the one JavaScript calls.
        Ace.getClient().saveTime();
    }
}
