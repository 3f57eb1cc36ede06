/*
 * Tests the network layer against a local JDK HttpServer. Each test sends a request through
 * NetworkRequester, then polls while the listener's callbacks, run by idling the main looper, fill
 * result or error. The server answers /user with a JSON user only for a POST whose form body is
 * exactly id=7, and /broken always with 500, so a wrong method or parameter shows up as a 400
 * error.
 */
package com.zendavo.basemodule.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zendavo.basemodule.network.request.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestLayerTest {

    /**
     * This is the target type of the parsed body; the test expects name and age to be filled from
     * the JSON keys of the same names.
     */
    public static class User {
        public String name;
        public int age;
    }

    private HttpServer server;
    private String baseUrl;
    /**
     * The listener sets one of these on whichever callback arrives, and awaitDelivery stops as
     * soon as either is non-null.
     */
    private User result;
    private ApiException error;

    private final ResponseListener<User> listener = new ResponseListener<User>() {
        @Override
        public void onSuccess(User object) {
            result = object;
        }

        @Override
        public void onError(ApiException e) {
            error = e;
        }

        // Cached deliveries are ignored, so only a network result can end the wait.
        @Override
        public void onCached(User object) {
        }
    };

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into baseUrl after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user", exchange -> {
            String form = readBody(exchange.getRequestBody());
            if ("POST".equals(exchange.getRequestMethod()) && "id=7".equals(form)) {
                respond(exchange, 200, "{\"name\":\"mia\",\"age\":7}");
            } else {
                respond(exchange, 400, "{}");
            }
        });
        // The body is a valid JSON user, so passing shows that a 500 goes to onError instead of
        // being parsed.
        server.createContext("/broken", exchange -> respond(exchange, 500, "{\"name\":\"x\"}"));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void okResponseReachesOnSuccessParsed() throws Exception {
        RequestParams<User> request = new RequestParams<>(baseUrl + "/user", listener);
        request.addParam("id", "7");
        NetworkRequester.execute(request);
        awaitDelivery();
        assertNull(error);
        assertEquals("mia", result.name);
        assertEquals(7, result.age);
    }

    @Test
    public void errorStatusReachesOnError() throws Exception {
        NetworkRequester.execute(new RequestParams<>(baseUrl + "/broken", listener));
        awaitDelivery();
        assertNull(result);
        assertNotNull(error);
        assertEquals(ApiException.ErrorType.SERVER, error.getErrorType());
    }

    /**
     * Polls for up to 10 s, sleeping 10 ms and then idling the main looper so that callbacks
     * posted to it run. On timeout both fields stay null and the asserts fail.
     */
    private void awaitDelivery() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result == null && error == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The body is never empty here, so the exact length is sent and the client reads a
        // fixed-length body.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
