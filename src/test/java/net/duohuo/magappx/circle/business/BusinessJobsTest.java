package net.duohuo.magappx.circle.business;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import net.duohuo.magappx.circle.CircleTestBase;
import net.duohuo.magappx.circle.business.model.StoreItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Merchants: a merchant's stores. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest extends CircleTestBase {

    @Test
    public void aMerchantsStoresAreListed() {
        server.store().add("merchant_stores", JSON.parseObject("{\"user_id\":1,\"title\":\"总店\",\"place_des\":\"人民路1号\",\"lat\":30.1,\"lng\":120.2}"));
        server.store().add("merchant_stores", JSON.parseObject("{\"user_id\":3,\"title\":\"别家\",\"place_des\":\"\"}"));
        final StoreActivity stores = open(StoreActivity.class, "userId", "1");
        waitFor(() -> stores.listView.getPageAdapter().getValues().size() == 1);
        assertEquals("人民路1号", ((StoreItem) stores.listView.getPageAdapter().getItem(0)).getPlaceDes());
    }
}
