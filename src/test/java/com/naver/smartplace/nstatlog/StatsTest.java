/*
 * Runs the stats client against a local JDK HttpServer that each test starts on a free port and
 * stops afterwards. The handler records each request as one line, "method path query-or-body
 * X-Test-header", in a blocking queue, and next() takes the lines off in order. The first test
 * checks three things: NStatClientModule sends nothing before init, init picks the alpha or the
 * production URL, and each event call becomes one GET to /m. The other tests cover
 * JdkHttpUrlConnector's keep-alive property, form posts and headers, and when TimeSaveTask stores
 * the time in the "ace-param-repo" preferences.
 */
package com.naver.smartplace.nstatlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;

import com.naver.smartplace.TestApp;
import com.nhncorp.nstatlog.StatLogClientFactory;
import com.nhncorp.nstatlog.ace.Ace;
import com.nhncorp.nstatlog.ace.AceClient;
import com.nhncorp.nstatlog.ace.TimeSaveTask;
import com.nhncorp.nstatlog.httpclient.HttpGetRequest;
import com.nhncorp.nstatlog.httpclient.HttpResponseEntity;
import com.nhncorp.nstatlog.httpclient.JdkHttpUrlConnector;
import com.nhncorp.nstatlog.util.ActivityUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    /**
     * The shared preferences read through this application show what the client saved.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** Each request the server got: method, query or body, and the X-Test header. */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, so tests never clash on a fixed one; base is built
        // from the real port once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            in.transferTo(body);
            // The raw query keeps its percent-encoding, so the expected strings hold the encoded
            // form. When there is no query, as for a POST, the body is recorded instead, and a
            // missing X-Test header shows as null.
            String query = exchange.getRequestURI().getRawQuery();
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + (query != null ? query : body.toString("UTF-8")) + " " + exchange.getRequestHeaders().getFirst("X-Test"));
            // Length -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Delay 0 closes the server at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    private String next() throws InterruptedException {
        // Waits up to five seconds and returns null on timeout, so a missing request fails the
        // assertEquals instead of hanging the test.
        return received.poll(5, TimeUnit.SECONDS);
    }

    private static String baseUrl(AceClient client) throws Exception {
        // Reads the private baseUrl field by reflection; it is how the test sees which server init
        // chose.
        Field field = AceClient.class.getDeclaredField("baseUrl");
        field.setAccessible(true);
        return (String) field.get(client);
    }

    @Test
    public void everyCallSendsOneGetWithItsValues() throws Exception {
        NStatClientModule module = TestApp.module("NStatClient");
        // The client already points at the local server, yet before init the calls below send no
        // request and save no time. The 300 ms poll stays empty and the time key keeps its -1
        // default.
        Ace.setClient(new StatLogClientFactory(app, "app1").createAceClient(base));
        module.event("cat", "act", "lbl", null);
        module.saveLastEventTime();
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
        assertEquals(-1, app.getSharedPreferences("ace-param-repo", 0).getLong("time", -1));

        // init with false picks the alpha URL and with true the production one. Each init replaces
        // Ace's client, so the local one has to be set again before the calls below.
        module.init("app1", false);
        assertEquals("https://alpha-stats.example", baseUrl(Ace.getClient()));
        module.init("app1", true);
        assertEquals("https://stats.example", baseUrl(Ace.getClient()));
        Ace.setClient(new StatLogClientFactory(app, "app1").createAceClient(base));

        // Each call sends one GET with the matching query below, in call order. Spaces become '+',
        // other reserved characters and UTF-8 bytes are percent-encoded, and a null json or
        // description leaves that parameter out.
        module.event("cat", "act", "a label", "{}");
        module.timing("cat", "act", "lbl", 1.5);
        module.ecommerce("shop", "buy");
        module.ecommerceFully("shop", "buy", "lbl", "KRW", 12, 3000L);
        module.exception("err", "act", "lbl", "x&y");
        module.exception("err", "act", "lbl", null);
        module.site("home/메인");
        module.campaign("cat", "act", "lbl", "c1", "{\"a\":1}");
        module.campaign("cat", "act", "lbl", "c1", null);
        String[] expected = {
                "type=event&category=cat&action=act&label=a+label&json=%7B%7D",
                "type=timing&category=cat&action=act&label=lbl&time=1.5",
                "type=ecommerce&category=shop&action=buy",
                "type=ecommerce&category=shop&action=buy&label=lbl&currency=KRW&transactionId=12&amount=3000",
                "type=exception&category=err&action=act&label=lbl&description=x%26y",
                "type=exception&category=err&action=act&label=lbl",
                "type=site&site=home%2F%EB%A9%94%EC%9D%B8",
                "type=campaign&category=cat&action=act&label=lbl&campaignId=c1&json=%7B%22a%22%3A1%7D",
                "type=campaign&category=cat&action=act&label=lbl&campaignId=c1",
        };
        for (String query : expected) {
            // Every request goes to /m with app=app1 from the factory first; the trailing " null"
            // is the absent X-Test header.
            assertEquals("GET /m app=app1&" + query + " null", next());
        }

        long before = System.currentTimeMillis();
        // After init, saveLastEventTime writes the current time in milliseconds under "time", so
        // it must fall between the two clock reads.
        module.saveLastEventTime();
        long saved = app.getSharedPreferences("ace-param-repo", 0).getLong("time", -1);
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
    }

    @Test
    public void connectorPostsFormsAndSendsHeaders() throws Exception {
        // http.keepAlive is JVM-wide, so it is cleared before and after. Passing true as the third
        // argument leaves it unset, while false sets it to "false".
        System.clearProperty("http.keepAlive");
        new JdkHttpUrlConnector(5000, 5000, true, false);
        assertNull(System.getProperty("http.keepAlive"));
        JdkHttpUrlConnector connector = new JdkHttpUrlConnector(5000, 5000, false, false);
        assertEquals("false", System.getProperty("http.keepAlive"));
        System.clearProperty("http.keepAlive");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", null);
        params.put("c", "x y");
        // Parameters are posted form-encoded in insertion order. As the recorded line shows, the
        // null-valued b is skipped and the body ends with '&'.
        HttpResponseEntity entity = connector.post(base + "/p", params);
        assertEquals(200, entity.getStatusCode());
        entity.closeConnection();
        assertEquals("POST /p a=1&c=x+y& null", next());

        Map<String, Object> headers = new LinkedHashMap<>();
        headers.put("X-Test", "v");
        headers.put("X-None", null);
        // run() sends a GET carrying the given headers; the server records only X-Test, here "v".
        new HttpGetRequest(base + "/g?q=1", headers, connector, "test").run();
        assertEquals("GET /g q=1 v", next());
    }

    @Test
    public void appIsOnTopOnlyWhenItsProcessIsInTheForeground() {
        // One foreground process named after the package makes isAppOnTop true. Renaming that
        // process alone makes it false, so the match is on the process name.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[0]);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        assertTrue(ActivityUtils.isAppOnTop(app));
        process.processName = "other.app";
        assertFalse(ActivityUtils.isAppOnTop(app));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AceClient client = new StatLogClientFactory(app, "app1").createAceClient(base);
        // With the process renamed the app is not on top, and TimeSaveTask saves a time. Once the
        // name is restored and the preferences cleared, the app is on top again and nothing is
        // saved, leaving the -1 default.
        new TimeSaveTask(client, activity).run();
        assertTrue(app.getSharedPreferences("ace-param-repo", 0).getLong("time", -1) > 0);
        process.processName = app.getPackageName();
        app.getSharedPreferences("ace-param-repo", 0).edit().clear().commit();
        new TimeSaveTask(client, activity).run();
        assertEquals(-1, app.getSharedPreferences("ace-param-repo", 0).getLong("time", -1));
    }
}
