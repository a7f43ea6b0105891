/*
 * Runs a local HttpServer on a free port that records each request's Cookie header and body.
 * Against it, the tests check that GameChannelPlugin.doPay posts the order JSON and sends the
 * session cookie from an earlier answer, and that SyncHttpTask.requestOnMain returns the reply
 * body or null when its timeout runs out.
 */
package com.welnoza.http;

import static com.welnoza.unitycontext.UnityTestSupport.*;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.welnoza.global.GlobalValue;
import com.welnoza.unitycontext.GameChannelPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
    /**
     * Copy-on-write because the server's pool threads add entries while the test thread reads
     * them.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Holds every "/slow" handler until stopServer counts it down, so a client timeout can be
     * forced.
     */
    private final CountDownLatch slowAnswer = new CountDownLatch(1);
    private HttpServer server;

    /** Answers "/fail" with 500, "/slow" only at the test's end, else 200 and a session cookie. */
    @Before
    public void startServer() throws Exception {
        // Cleared so each test's first request goes out with no session cookie.
        GlobalValue.HttpSessionid = null;
        // Port 0 lets the system pick a free port; url() reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool, so a handler blocked on "/slow" does not stall other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Logged as "<Cookie header> <body>"; a missing header concatenates as "null".
            requests.add(exchange.getRequestHeaders().getFirst("Cookie") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.equals("/slow")) {
                try {
                    slowAnswer.await();
                } catch (InterruptedException ignored) {
                }
            }
            byte[] body = ("order for " + path).getBytes(StandardCharsets.UTF_8);
            // Every answer sets sid=42, the 500 one included.
            exchange.getResponseHeaders().add("Set-Cookie", "sid=42");
            exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Releases any handler still blocked on "/slow" first; otherwise stop(1) would wait out
        // its full second for that exchange.
        slowAnswer.countDown();
        server.stop(1);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void doPayPostsOrderAndKeepsSessionCookie() throws Exception {
        launch(GameChannelPlugin.class.getName());
        GameChannelPlugin plugin = GameChannelPlugin.last;
        plugin.doPay("u1", "w1", "3", url("/order"), url("/query"));
        // doPay answers asynchronously, so the main looper is idled until the create-order
        // callback has added the order.
        idleUntil(() -> plugin.orders.size() == 1);
        // As after a restart: the session comes back from SharedPreferences.
        GlobalValue.HttpSessionid = null;
        plugin.doPay("u1", "w2", "3", url("/fail"), url("/query"));
        idleUntil(() -> plugin.orders.size() == 2);

        // The 500 reply reaches the callback as null, the 200 one as its body.
        assertEquals(Arrays.asList("order for /order", null), plugin.orders);
        // The first request carries no Cookie header; the second carries sid=42 even though
        // HttpSessionid was cleared in between.
        assertEquals(List.of("null {\"appuserid\":\"u1\",\"waresid\":\"w1\",\"PlatType\":\"3\"}",
                "sid=42 {\"appuserid\":\"u1\",\"waresid\":\"w2\",\"PlatType\":\"3\"}"), requests);
    }

    @Test
    public void requestOnMainReturnsAnswerOrNullAfterTimeout() throws Exception {
        launch(null);
        // With 5000 the "/order" reply arrives; with 300 the "/slow" handler is still held, and
        // the call gives null instead of throwing.
        assertEquals("order for /order", onUnityThread(() -> SyncHttpTask.requestOnMain(url("/order"), "{}", 5000)));
        assertNull(onUnityThread(() -> SyncHttpTask.requestOnMain(url("/slow"), "{}", 300)));
    }
}
