/*
 * Robolectric tests for Net against an in-process HttpServer. magappx.server points at that
 * server, so app.example addresses land on it. Each test starts a request, pumps the main looper
 * until the Task has its callbacks, and checks the echoed method, query and body. Further tests
 * cover the rebuilt request address, the error toast, and the order of cached and live answers.
 */
package net.duohuo.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.cache.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetTest {

    private HttpServer server;
    /**
     * Counts requests the server answered with data, echoed as "hit", so a cached copy (old count)
     * can be told apart from a live one.
     */
    private final AtomicInteger hits = new AtomicInteger();

    /** Answers every request with an envelope echoing it; path /fail answers an error envelope. */
    @Before
    public void startServer() throws IOException {
        // Ioc is set up with the Robolectric application before any Net call, since Net takes
        // dialogs, toasts and the CacheManager from it.
        Ioc.initApplication(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, read back when the property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            JSONObject env = new JSONObject();
            // The error envelope does not count a hit.
            if (ex.getRequestURI().getPath().endsWith("/fail")) {
                env.put("success", false);
                env.put("code", "1004");
                env.put("msg", "not allowed");
            } else {
                JSONObject data = new JSONObject();
                data.put("method", ex.getRequestMethod());
                data.put("query", ex.getRequestURI().getRawQuery());
                data.put("body", read(ex.getRequestBody()));
                data.put("hit", hits.incrementAndGet());
                env.put("success", true);
                env.put("code", "100");
                env.put("data", data);
            }
            byte[] out = env.toJSONString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // From here on, every test request is redirected to this server, whatever host its address
        // names.
        System.setProperty(Net.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so the setting does not leak into other tests.
        System.clearProperty(Net.SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void getSendsQueryParamsToTheConfiguredServer() {
        // showProgress(false) skips the progress dialog. The address's a=1 stays first, followed
        // by the parameters in the order they were added.
        List<Result> got = run(Net.url("http://app.example/mag/x?a=1").param("b", 2).param("c", "z").showProgress(false), false);
        Result r = got.get(0);
        assertTrue(r.success());
        assertEquals("GET", r.getData().getString("method"));
        assertEquals("a=1&b=2&c=z", r.getData().getString("query"));
        assertEquals("app.example", r.response.request().url().host());
        assertFalse(r.isCache());
    }

    @Test
    public void postSendsFormParams() {
        Result r = run(Net.url("http://app.example/mag/x").param("name", "li").param("n", 3), true).get(0);
        assertEquals("POST", r.getData().getString("method"));
        // Form fields are encoded in insertion order.
        assertEquals("name=li&n=3", r.getData().getString("body"));
    }

    @Test
    public void errorEnvelopeIsDeliveredAndToasted() {
        Result r = run(Net.url("http://app.example/mag/fail"), false).get(0);
        assertFalse(r.success());
        assertEquals("1004", r.code());
        assertEquals("not allowed", r.msg());
        // The toast comes from deliver: toasts are on by default and the answer is live.
        assertEquals("not allowed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cachedCopyComesBeforeTheNetworkAnswer() {
        // With nothing cached yet, only the live answer arrives, and its success stores it.
        List<Result> first = run(Net.url("http://app.example/mag/c").param("k", 1).cache(), false);
        assertEquals(1, first.size());
        Net second = Net.url("http://app.example/mag/c").param("k", 1).cache();
        List<Result> got = new ArrayList<>();
        second.get(collect(got));
        // Two deliveries are expected: the copy stored by the first run (hit 1), then the live
        // answer (hit 2).
        waitFor(got, 2);
        assertTrue(got.get(0).isCache());
        assertEquals(1, got.get(0).getData().getIntValue("hit"));
        assertFalse(got.get(1).isCache());
        assertEquals(2, got.get(1).getData().getIntValue("hit"));
    }

    @Test
    public void aCachedCopyThatCantBeReadLeavesTheNetworkAnswer() {
        // Seeds a copy under the empty parameter key that a call without parameters computes. Its
        // data is the string "old" rather than an object carrying hit, which is the copy this test
        // treats as unreadable.
        Ioc.get(CacheManager.class).create("http://app.example/mag/c", "", "{\"success\":true,\"data\":\"old\"}");
        List<Integer> got = new ArrayList<>();
        Net.url("http://app.example/mag/c").cache().get(new Task<Integer>() {
            @Override
            public Object buildResult(Result result) {
                return result.getData().getIntValue("hit");
            }

            @Override
            public void onResult(Integer hit) {
                got.add(hit);
            }
        });
        waitFor(got, 1);
        // Only the live answer arrives, with hit 1, because the seeded copy never reached the
        // server.
        assertEquals(1, (int) got.get(0));
    }

    private List<Result> run(Net net, boolean post) {
        List<Result> got = new ArrayList<>();
        Task<Result> task = collect(got);
        if (post) {
            net.post(task);
        } else {
            net.get(task);
        }
        waitFor(got, 1);
        // The Result handed to onResult must also be the one getResult returns.
        assertEquals(got.get(0), task.getResult());
        return got;
    }

    private static Task<Result> collect(final List<Result> got) {
        return new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Fails the test if a callback runs off the main thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                got.add(result);
            }
        };
    }

    /** Lets the background call finish and delivers its callbacks on the main looper. */
    private static void waitFor(List<?> got, int n) {
        // Gives up after 5 seconds; idling the main looper runs the runnables that Net posted.
        long end = System.currentTimeMillis() + 5000;
        while (got.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle lets any extra delivery arrive, so the size check also catches results
        // beyond n.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(n, got.size());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
