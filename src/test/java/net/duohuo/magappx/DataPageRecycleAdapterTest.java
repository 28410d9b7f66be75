/*
 * Runs DataPageRecycleAdapter against a local HTTP server that pages TOTAL rows, checking next,
 * refresh and view binding. The server counts requests in hits and answers page p of size step
 * taken from the query. The load-success callback counts finished loads, and waitLoads idles the
 * main looper until a given count is reached.
 */
package net.duohuo.magappx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataPageRecycleAdapterTest {

    public static class Row {
        public String name;
    }

    static class RowHolder extends DataPageRecycleAdapter.MagViewHolder<Row> {
        RowHolder() {
            super(new TextView(RuntimeEnvironment.getApplication()));
        }

        @Override
        public void bindValue(Row data, int position) {
            ((TextView) itemView).setText(data.name + "@" + getAdapter().get("tag"));
        }
    }

    /**
     * At 20 rows a page, as the first load shows, 45 rows make pages of 20, 20 and 5.
     */
    private static final int TOTAL = 45;
    private HttpServer server;
    /**
     * hits counts requests the server received and loads counts finished adapter loads; the extra
     * next() at the end must add to neither.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final AtomicInteger loads = new AtomicInteger();

    /** Pages TOTAL rows {"name": "n<i>"} by p/step. */
    @Before
    public void startServer() throws IOException {
        Ioc.initApplication(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            String q = ex.getRequestURI().getQuery();
            // Pulls p and step out of the query with a regex; a query without them would make
            // parseInt fail.
            int p = Integer.parseInt(q.replaceAll(".*\\bp=(\\d+).*", "$1"));
            int step = Integer.parseInt(q.replaceAll(".*\\bstep=(\\d+).*", "$1"));
            JSONArray list = new JSONArray();
            // Rows from (p-1)*step up to p*step, cut off at TOTAL: page 3 with step 20 gives n40
            // to n44.
            for (int i = (p - 1) * step; i < Math.min(p * step, TOTAL); i++) {
                list.add(new JSONObject().fluentPut("name", "n" + i));
            }
            byte[] out = new JSONObject().fluentPut("success", true).fluentPut("code", "100").fluentPut("list", list)
                    .toJSONString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // Net takes its server from this property, so the adapter's requests reach this server.
        System.setProperty(Net.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(Net.SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void nextAppendsRefreshReplacesAndTheShortPageIsTheLast() {
        DataPageRecycleAdapter adapter = new DataPageRecycleAdapter(RuntimeEnvironment.getApplication(), "http://app.example/list", Row.class) {
            @Override
            public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RowHolder();
            }
        };
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                loads.incrementAndGet();
            }
        });
        // Values set on the adapter are read back by holders through getAdapter().get, as
        // bindValue does with "tag".
        adapter.set("tag", "t");
        adapter.next();
        waitLoads(1);
        assertEquals(20, adapter.getItemCount());
        adapter.next();
        waitLoads(2);
        adapter.next();
        waitLoads(3);
        // The short third page of 5 brings the count to 45 and ends the paging.
        assertEquals(TOTAL, adapter.getItemCount());
        assertEquals("n44", ((Row) adapter.vaules.get(44)).name);

        // After the short page, next() sends no request, so hits stays at 3.
        adapter.next();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, hits.get());

        // refresh replaces the 45 rows with page 1 loaded again, leaving 20.
        adapter.refresh();
        waitLoads(4);
        assertEquals(20, adapter.getItemCount());
        DataPageRecycleAdapter.MagViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // "n0@t" shows both the row's name and the adapter value reached from the holder.
        assertEquals("n0@t", ((TextView) holder.itemView).getText().toString());
        assertSame(adapter, holder.getAdapter());
    }

    /** Lets the background call finish and delivers its callbacks on the main looper. */
    private void waitLoads(int n) {
        long end = System.currentTimeMillis() + 5000;
        // Waits at most five seconds; the assertion then reports how many loads arrived.
        while (loads.get() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(n, loads.get());
    }
}
