/*
 * Robolectric tests of DataPageAdapter against a local HTTP server. next() appends pages,
 * refresh() starts again from page 1, loading stops after a short page, and rows whose _type is
 * registered get their own bean class and DataView. Pointing Net.SERVER_PROPERTY at the server
 * makes it answer the adapter's app.example URL. waitLoads pumps the main looper until the
 * load-success callback has counted the expected number of pages.
 */
package net.duohuo.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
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
public class DataPageAdapterTest {

    /**
     * The bean for ordinary rows; the adapter fills name from each row's JSON.
     */
    public static class Row {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Shows a Row as its name in a TextView, which the tests read back through getView.
     */
    public static class RowView extends DataView<Row> {
        public RowView(Context context) {
            super(context);
            setView(new TextView(context));
        }

        @Override
        public void bindView(Row data) {
            ((TextView) getRootView()).setText(data.getName());
        }
    }

    /**
     * Registered for _type "other". Such rows stay JSONObject and are shown with an "other "
     * prefix.
     */
    public static class OtherView extends DataView<JSONObject> {
        public OtherView(Context context) {
            super(context);
            setView(new TextView(context));
        }

        @Override
        public void bindView(JSONObject data) {
            ((TextView) getRootView()).setText("other " + data.getString("name"));
        }
    }

    /**
     * With the default step of 20, the 45 rows come as pages of 20, 20 and 5. The 5-row page is
     * the short one that ends loading.
     */
    private static final int TOTAL = 45;
    private HttpServer server;
    /**
     * Counts the requests the server answered, so a test can prove that no request goes out after
     * the last page.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Counts successful loads, incremented by the callback that newAdapter adds.
     */
    private final AtomicInteger loads = new AtomicInteger();

    /** Pages TOTAL rows {"name": "n<i>"} by p/step; every 10th row is of "_type" "other". */
    @Before
    public void startServer() throws IOException {
        Ioc.initApplication(RuntimeEnvironment.getApplication());
        // Port 0 picks a free port, which is read back when the server property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            String q = ex.getRequestURI().getQuery();
            // p and step are pulled out of the query string, so every request must carry both.
            int p = Integer.parseInt(q.replaceAll(".*\\bp=(\\d+).*", "$1"));
            int step = Integer.parseInt(q.replaceAll(".*\\bstep=(\\d+).*", "$1"));
            JSONArray list = new JSONArray();
            // Page p covers rows (p-1)*step up to p*step, cut at TOTAL. For example, p=3 with
            // step=20 gives rows 40 to 44.
            for (int i = (p - 1) * step; i < Math.min(p * step, TOTAL); i++) {
                JSONObject row = new JSONObject();
                row.put("name", "n" + i);
                // Rows 9, 19, 29 and 39 get _type "other".
                if (i % 10 == 9) {
                    row.put("_type", "other");
                }
                list.add(row);
            }
            JSONObject env = new JSONObject();
            env.put("success", true);
            env.put("code", "100");
            env.put("list", list);
            byte[] out = env.toJSONString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        System.setProperty(Net.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        // Binds "other" before any adapter loads, so the first page already converts those rows.
        DataPageAdapter.register("other", JSONObject.class, OtherView.class);
    }

    @After
    public void stopServer() {
        System.clearProperty(Net.SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void nextAppendsRefreshReplacesAndTheShortPageIsTheLast() {
        DataPageAdapter adapter = newAdapter();
        adapter.next();
        waitLoads(1);
        assertEquals(20, adapter.getCount());
        adapter.next();
        waitLoads(2);
        assertEquals(40, adapter.getCount());
        adapter.next();
        waitLoads(3);
        assertEquals(TOTAL, adapter.getCount());

        // After the 5-row page, one more next() sends no request, so hits stays at 3.
        adapter.next();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, hits.get());

        // refresh asks for page 1 again and replaces the 45 rows with its 20.
        adapter.refresh();
        waitLoads(4);
        assertEquals(20, adapter.getCount());
        assertEquals("n0", ((Row) adapter.getItem(0)).getName());
    }

    @Test
    public void rowsPickTheirDataViewByType() {
        DataPageAdapter adapter = newAdapter();
        // A step of 10 puts row 9, the first "other" row, on page one.
        adapter.param("step", 10);
        adapter.next();
        waitLoads(1);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals("n8", ((TextView) adapter.getView(8, null, parent)).getText().toString());
        assertEquals("other n9", ((TextView) adapter.getView(9, null, parent)).getText().toString());
        // getTItem gives the row's TypeBean, carrying the registered type, while getItem gives the
        // converted data.
        assertEquals("other", ((TypeBean) adapter.getTItem(9)).type);
        assertTrue(adapter.getItem(9) instanceof JSONObject);
        assertFalse(adapter.getItem(8) instanceof JSONObject);
    }

    private DataPageAdapter newAdapter() {
        DataPageAdapter adapter = new DataPageAdapter(RuntimeEnvironment.getApplication(), "http://app.example/list", Row.class, RowView.class);
        adapter.hideProgress();
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // A failing envelope makes the test fail here instead of being counted as a load.
                assertTrue(task.getResult().success());
                loads.incrementAndGet();
            }
        });
        return adapter;
    }

    /** Lets the background call finish and delivers its callbacks on the main looper. */
    private void waitLoads(int n) {
        // A five-second cap; if a load never comes, the final assert reports it.
        long end = System.currentTimeMillis() + 5000;
        while (loads.get() < n && System.currentTimeMillis() < end) {
            // Load callbacks are posted to the main looper, which Robolectric runs only when it is
            // idled.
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
