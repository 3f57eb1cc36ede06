/*
 * Checks the discovery banner adapter: how many pages it reports and what a tap opens. With two or
 * more banners the pager gets a long run of pages that cycle through the list; with one banner
 * there is a single page. A banner of operate_type 1 opens LiveLookerActivity for the room in
 * operate_key, and one of type 2 opens FLWebActivity.
 */
package com.zendavo.app.choiceness.discvoery.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.zendavo.app.FLWebActivity;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.choiceness.discvoery.bean.DiscoveryBannerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J11: the discovery banners, joined into the home hot tab: paging and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverBannersAdapterTest {

    @Test
    public void bannersLoopAndATapOpensALiveOrAWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverBannersAdapter adapter = new DiscoverBannersAdapter(activity, Arrays.asList(banner(1, "R1"), banner(2, "web.example/event")));
        // Two banners give 100 pages and one banner gives 1, so only a list of several is looped.
        assertEquals(100, adapter.getCount());
        assertEquals(1, new DiscoverBannersAdapter(activity, Arrays.asList(banner(1, "R1"))).getCount());

        FrameLayout pager = new FrameLayout(activity);
        com.zendavo.app.Utils.MiscUtils.lastClickTime = 0; // no earlier test's click counts as a double click
        // page 2 of the loop is the first banner again: a live room
        ((android.view.View) adapter.instantiateItem(pager, 2)).performClick();
        // Page 2 of two banners wraps to index 0 (2 mod 2), so the first banner, a live room with
        // id R1, is what opened.
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveLookerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("R1", ((LiveReadyBean) live.getSerializableExtra("room_message")).getRoom_id());

        // open is called directly with a type 2 banner instead of tapping a page.
        adapter.open(banner(2, "web.example/event"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(FLWebActivity.class.getName(), web.getComponent().getClassName());
    }

    private static DiscoveryBannerBean banner(int type, String key) {
        DiscoveryBannerBean bean = new DiscoveryBannerBean();
        bean.operate_type = type;
        bean.operate_key = key;
        return bean;
    }
}
