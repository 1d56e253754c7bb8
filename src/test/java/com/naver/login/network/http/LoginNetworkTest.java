/*
 * Robolectric tests of HttpsRequest, HttpsRequestTask and NidProgressDialog against a JDK
 * HttpServer on a free loopback port. The request path names the status to answer with, and /slow
 * blocks until a latch is released, which lets a test hold a request in flight. The first test
 * checks parsing, cookies and error codes, first synchronously and then through listener
 * callbacks. The second checks that cancelling the progress dialog aborts a blocked request.
 */
package com.naver.login.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.naver.login.core.progress.NidProgressDialog;
import com.naver.login.network.request.Request;
import com.naver.login.network.response.OnResponseListener;
import com.naver.login.network.vo.ResponseBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginNetworkTest {
    public static class Resp extends ResponseBase {
        public String name;
    }

    /**
     * The server thread counts this down when /slow is hit, so the test knows the request is in
     * flight before it cancels.
     */
    private final CountDownLatch arrived = new CountDownLatch(1);
    /**
     * Holds /slow for up to 20 s. stopServer releases it so a blocked handler ends with the test.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private HttpsRequest<Resp> request;
    private Resp result;

    /** /200, /400, /500 answer with that status; /slow with 200 once released. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.equals("slow")) {
                arrived.countDown();
                try {
                    release.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return;
                }
                path = "200";
            }
            int status = Integer.parseInt(path);
            // Statuses other than 500 get a JSON body naming the status, so 400 gives
            // {"name":"s400"}. 500 gets the plain text "boom", which the error message must
            // contain.
            byte[] body = (status == 500 ? "boom" : "{\"name\":\"s" + status + "\"}").getBytes();
            exchange.getResponseHeaders().put("Set-Cookie", List.of("a=1", "b=2"));
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    private void run(String url) {
        // A fresh HttpsRequest per call, kept in a field so the test can read its cookies and
        // error fields after execute returns.
        request = new HttpsRequest<>();
        request.responseClass = Resp.class;
        result = request.execute(new Request(url, HttpMethod.GET));
    }

    @Test
    public void requestParsesAndReportsErrors() throws Exception {
        run(base + "/200");
        assertEquals("s200", result.name);
        assertEquals(List.of("a=1", "b=2"), request.cookies.stream().sorted().toList());
        run(base + "/400");
        // A 400 still parses its body and returns it; only the 500 case yields null.
        assertEquals("s400", result.name);
        run(base + "/500");
        assertNull(result);
        assertEquals(-102, request.errorCode);
        assertEquals("http(s) response:500\nboom", request.errorMessage);
        // Binding port 0 and closing the socket gives a port where nothing listens, so the
        // connection is refused and error code -101 is expected.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        run("http://127.0.0.1:" + closed.getLocalPort());
        assertNull(result);
        assertEquals(-101, request.errorCode);

        List<String> events = new ArrayList<>();
        OnResponseListener<Resp> listener = new OnResponseListener<Resp>() {
            public void onSuccess(Resp response) {
                events.add("success " + response.name);
            }

            public void onFailure(Resp response) {
                events.add("failure " + response.name);
            }

            public void onError(int code, String message) {
                events.add(code + " " + message);
            }
        };
        for (String path : new String[] {"/200", "/400", "/500"}) {
            // get waits up to 5 s for the background work. Idling the main looper then lets any
            // callback queued there run before the next request, which keeps events in request
            // order.
            new HttpsRequestTask<>(listener, Resp.class).execute(new Request(base + path, HttpMethod.GET)).get(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 200 reaches onSuccess, the parsed 400 reaches onFailure, and 500 reaches onError with
        // code -102 and the status plus body as message.
        assertEquals(List.of("success s200", "failure s400", "-102 http(s) response:500\nboom"), events);
    }

    @Test
    public void progressDialogCancelsTheRequest() throws Exception {
        NidProgressDialog progress = new NidProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
        progress.showDialog("wait", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        progress.dismissDialog();
        assertFalse(dialog.isShowing());

        // execute blocks, so the request runs on its own thread while the test cancels it.
        Thread thread = new Thread(() -> run(base + "/slow"));
        thread.start();
        // Waiting until the server has seen the request makes the cancel happen while the
        // connection is open.
        assertTrue(arrived.await(5, TimeUnit.SECONDS));
        progress.showDialog("wait", null);
        // Cancelling the dialog is expected to disconnect the in-flight request, so execute
        // returns null with error -101.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        thread.join(5000);
        // The thread must finish within 5 s, well before the 20 s server hold, which shows that
        // the cancel ended it rather than a server reply.
        assertFalse(thread.isAlive());
        assertNull(result);
        assertEquals(-101, request.errorCode);
    }
}
