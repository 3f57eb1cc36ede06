/*
 * Adds HotFragment to a bare FragmentActivity with a PageStatsHelper manager named dynamic. It
 * then waits until the list adapter has filled from the StandInServer with the ad at index 1 and
 * rows laid out, and checks the top item's description.
 */
package com.zendavo.app.main.dynamic.hot;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.zendavo.app.R;
import com.zendavo.app.main.dynamic.PageStatsHelper;
import com.zendavo.app.search.DiscoverSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The dynamic hot list: the server's videos, newest first, with the list's ad at its index. */
@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {

    @Test
    public void theHotListShowsTheVideosAndTheAd() {
        StandInServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Created before the fragment is added, so that a manager named dynamic exists for the
        // page params that point to it.
        new PageStatsHelper("dynamic").create();
        PageStatsHelper.PageParams page = new PageStatsHelper.PageParams();
        page.mManagerName = "dynamic";
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HotFragment.newInstance(page)).commitNow();
        ListView list = activity.findViewById(R.id.listview_content);
        // The ListView wraps the adapter it was given, so the HotListAdapter is unwrapped to read
        // its items.
        HotListAdapter adapter = (HotListAdapter) ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        // other tests may add videos (without a time, so at the end): the newest comes first, the ad at its index 1
        DiscoverSupport.waitFor(() -> adapter.getCount() > 2 && adapter.getItemAt(1).type == 1 && list.getChildCount() > 1);
        assertEquals("#夏日歌会#海边唱一首", adapter.getItemAt(0).toVideoBean().description);
    }
}
