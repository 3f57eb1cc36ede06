/*
 * Feeds LatestBuyRecordsHandler a reply with status 0 and an empty protocol object, and checks
 * that its request's onResult receives false.
 */
package com.tortezo.datouduobao.main.response;

import static com.tortezo.datouduobao.main.order.ShopOrderScreens.waitFor;
import static org.junit.Assert.assertEquals;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.order.ShopOrderScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LatestBuyRecordsHandlerTest {

    @Test
    public void aReplyWithoutLatestsIsReportedAsAFailure() {
        ShopOrderScreens.startShop();
        List<Boolean> outcomes = new ArrayList<>();
        new LatestBuyRecordsHandler(null, null, 2, new AsyncRequest(null, 0) {
            @Override
            protected void onResult(boolean success) {
                outcomes.add(success);
            }
        }).complete("{\"status\":0,\"protocol\":{}}");
        // The outcome is awaited with waitFor instead of being read at once, because the result
        // may arrive after complete returns.
        waitFor(() -> !outcomes.isEmpty());
        assertEquals(false, outcomes.get(0));
    }
}
