/*
 * Checks the merchant screens against the stub server. The store list shows only the stores of the
 * requested user. A like on a merchant's home page adds one to the count built from the seeded
 * visits.
 */
package net.duohuo.magappx.circle.business;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.business.model.StoreItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import android.widget.TextView;
import net.duohuo.magapp.R;

/** Merchants: a merchant's stores. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest extends ServerTestBase {

    @Test
    public void aMerchantsStoresAreListed() {
        // Two stores of different users are seeded, so a single listed row proves the list filters
        // by userId 1.
        server.store().add("merchant_stores", JSON.parseObject("{\"user_id\":1,\"title\":\"总店\",\"place_des\":\"人民路1号\",\"lat\":30.1,\"lng\":120.2}"));
        server.store().add("merchant_stores", JSON.parseObject("{\"user_id\":3,\"title\":\"别家\",\"place_des\":\"\"}"));
        final StoreActivity stores = open(StoreActivity.class, "userId", "1");
        waitFor(() -> stores.listView.getPageAdapter().getValues().size() == 1);
        assertEquals("人民路1号", ((StoreItem) stores.listView.getPageAdapter().getItem(0)).getPlaceDes());
    }

    @Test
    public void aLikeAddsOneToTheMerchantsCount() {
        // Five visit rows for user 4 make the count 5 before the like, so one tap should read 6.
        for (int i = 0; i < 5; i++) {
            server.store().add("visits", JSON.parseObject("{\"user_id\":4}"));
        }
        final BusinessHomepageActivity home = open(BusinessHomepageActivity.class, "userId", "4");
        waitFor(() -> home.beans != null);
        // Gives the page a further pass after its data arrives, before the like is tapped.
        later();
        home.findViewById(R.id.like_view).performClick();
        // The label is checked right after the click, so it must change at once rather than after
        // a server reply.
        assertEquals("6喜欢", ((TextView) home.findViewById(R.id.click_count)).getText().toString());
    }
}
