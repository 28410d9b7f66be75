/*
 * Tests ConfigService and MagPayer without the shared base class. Before each test, Ioc is set up
 * with the Robolectric application, a MagServer is started, and Net is pointed at its url through
 * a system property. After each test the property is cleared and the server stopped. Page configs
 * and ads are checked for arrival, caching and being read by a fresh ConfigService. The payment
 * test checks that the wallet, alipay and weixin calls each answer once and that none of them
 * succeeds.
 */
package net.duohuo.magappx.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.pay.MagPayer;
import net.duohuo.magappx.common.pay.PayInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.MagServer;

/** The start chain's configuration and the payment answer, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigServiceTest {

    private MagServer server;

    @Before
    public void start() throws Exception {
        Ioc.initApplication(RuntimeEnvironment.getApplication());
        server = MagServer.start(0);
        // The property is set after start so that url() is available, and before any service call
        // is made.
        System.setProperty(Net.SERVER_PROPERTY, server.url());
    }

    @After
    public void stop() {
        // The property is cleared so the url does not carry over into later tests running in the
        // same JVM.
        System.clearProperty(Net.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void pageConfigsArriveAreCachedAndAnnounced() throws Exception {
        final ConfigService service = new ConfigService();
        // Nothing is cached for index_fragment before loadPage() runs, so this lookup is null.
        assertNull(service.loadPage("index_fragment"));
        final List<Event> events = new ArrayList<>();
        // The listener is registered before loadPage() so that the announcement cannot arrive
        // unseen.
        Ioc.get(EventBus.class).registerListener("index_fragment", "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                events.add(event);
                // The event is recorded, and the superclass's answer is returned unchanged.
                return super.doInUI(event);
            }
        });
        service.loadPage();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        List<Tab> tabs = JSON.parseArray(service.loadPage("index_fragment"), Tab.class);
        assertEquals("show_1", tabs.get(0).uniqid);
        // a new instance (next start) reads them from the cache, before any request
        assertEquals(service.loadPage("index_fragment"), new ConfigService().loadPage("index_fragment"));
    }

    @Test
    public void adsOfAPlaceAreFetchedAndKeptForTheNextStart() throws Exception {
        final ConfigService service = new ConfigService();
        final List<List<PicAd>> got = new ArrayList<>();
        service.loadAd("first_page", new Task<List<PicAd>>() {
            @Override
            public void onResult(List<PicAd> ads) {
                got.add(ads);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !got.isEmpty();
            }
        });
        assertEquals("magapp://showList?circleId=1", got.get(0).get(0).getLink());
        // A new instance finds one cached ad for first_page. index_floating was never fetched, so
        // it gives an empty list rather than null.
        assertEquals(1, new ConfigService().listAdFromCache("first_page").size());
        assertTrue(service.listAdFromCache("index_floating").isEmpty());
    }

    @Test
    public void walletPaymentReportsTheServersRefusalNeverSuccess() throws Exception {
        final List<String> answers = new ArrayList<>();
        PayInfo info = new PayInfo();
        info.setOrderNum("1");
        info.setMoney(1);
        MagPayer.PayCallBack callBack = new MagPayer.PayCallBack() {
            @Override
            public void onSuccess() {
                answers.add("paid");
            }

            @Override
            public void onFail(int code, String msg) {
                answers.add("fail");
            }
        };
        // All three calls use a null context, and each is expected to answer the same callback
        // once, so the wait ends at three answers.
        MagPayer.wallet(null, info, callBack);
        MagPayer.alipay(null, "order", callBack);
        MagPayer.weixin(null, info, callBack);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return answers.size() == 3;
            }
        });
        assertFalse(answers.contains("paid"));
        assertFalse(callBack.isWalletPaid());
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The condition gets a ten-second deadline. Each pass runs pending main-looper tasks and
        // then sleeps 5 ms, so work on other threads can post its results.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A last idle runs any callbacks posted after the final check. The condition is then
        // evaluated again, so a timeout fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }
}
