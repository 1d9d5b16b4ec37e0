/*
 * Runs HttpClient against a local JDK HttpServer whose /echo handler replies with the request's
 * method, raw query, Content-Type and body joined by "|", so each assertion reads exactly what the
 * client sent. Each test builds HttpParams, sends a request with a Result callback, then pumps the
 * Robolectric main looper in await until a callback fires. It checks that GET puts form-encoded
 * parameters in the query, that post2 sends them as a UTF-8 form body, that a refused connection
 * reports code -1, and that every callback runs on the main looper.
 */
package com.torvato.sdk.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    private HttpServer server;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; baseUrl is built from the bound port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 回显方法、查询串、Content-Type 和表单内容
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
                // getRawQuery gives null when there is no query and getFirst gives null when the
                // header is absent; concatenation prints both as "null", which the expected
                // strings rely on.
                String reply = exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery() + "|"
                        + exchange.getRequestHeaders().getFirst("Content-Type") + "|" + body.toString("UTF-8");
                byte[] out = reply.getBytes("UTF-8");
                // The exact byte length is sent as a fixed Content-Length, so the client can read
                // the whole reply before the stream closes.
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsQueryAndPostSendsFormBodyOnMainLooper() throws Exception {
        HttpClient client = new HttpClient(RuntimeEnvironment.getApplication());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The Chinese name checks UTF-8 percent-encoding, "张三" becoming %E5%BC%A0%E4%B8%89;
        // LinkedHashMap keeps uname before tm, which fixes the order in the expected strings.
        params.put("uname", "张三");
        params.put("tm", "1");

        HttpParams get = new HttpParams();
        get.setUrl(baseUrl);
        get.setParams(params);
        Result getResult = new Result();
        client.get(get, getResult);
        await(getResult);
        assertNotNull(getResult.body.get());
        // The trailing empty field and the null Content-Type show that GET sends no body.
        assertEquals("GET|uname=%E5%BC%A0%E4%B8%89&tm=1|null|", getResult.body.get());
        assertTrue(getResult.onMainLooper);

        HttpParams post = new HttpParams();
        post.setUrl(baseUrl);
        post.setParams(params);
        Result postResult = new Result();
        client.post2(post, postResult);
        await(postResult);
        assertEquals("POST|null|application/x-www-form-urlencoded;charset=UTF-8|uname=%E5%BC%A0%E4%B8%89&tm=1",
                postResult.body.get());
        assertTrue(postResult.onMainLooper);
    }

    @Test
    public void unreachableAddressCallsOnFail() throws Exception {
        // Binding to port 0 and closing at once yields a port nothing listens on, so the
        // connection is refused rather than timing out.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        HttpParams params = new HttpParams();
        params.setUrl("http://127.0.0.1:" + closedPort + "/echo");
        params.setParams(new LinkedHashMap<String, String>());
        Result result = new Result();
        new HttpClient(RuntimeEnvironment.getApplication()).post(params, result);
        await(result);
        // A connection failure reaches onFail with code -1 and never sets a body.
        assertEquals(Integer.valueOf(-1), result.failCode.get());
        assertEquals(null, result.body.get());
        assertTrue(result.onMainLooper);
    }

    /**
     * Polls for at most 10 seconds; each round idles the main looper so posted callbacks run, then
     * sleeps 20 ms to let the worker thread progress. On timeout it just returns and the following
     * assertions fail.
     */
    private static void await(Result result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.body.get() == null && result.failCode.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Atomic and volatile fields keep values visible to await whichever thread the callback runs
     * on.
     */
    private static class Result implements HttpCallBack {
        final AtomicReference<String> body = new AtomicReference<>();
        final AtomicReference<Integer> failCode = new AtomicReference<>();
        volatile boolean onMainLooper;

        @Override
        public void onSuccess(String result) {
            // The thread check is written before the result, so once await sees a value,
            // onMainLooper is already set.
            onMainLooper = Looper.myLooper() == Looper.getMainLooper();
            body.set(result);
        }

        @Override
        public void onFail(int code, String msg) {
            onMainLooper = Looper.myLooper() == Looper.getMainLooper();
            failCode.set(code);
        }
    }
}
