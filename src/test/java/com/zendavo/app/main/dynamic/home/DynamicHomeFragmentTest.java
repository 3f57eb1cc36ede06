package com.zendavo.app.main.dynamic.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.zendavo.app.R;
import com.zendavo.app.main.dynamic.bean.Dtype1N2Bean;
import com.zendavo.app.main.dynamic.bean.Dtype5Bean;
import com.zendavo.app.mainnew.dynamic.DynamicFragment;
import com.zendavo.app.mainnew.home.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** J6: the dynamics tab's feed shows the server's mixed items (lives, recommended users, videos, followers) page by page. */
@RunWith(RobolectricTestRunner.class)
public class DynamicHomeFragmentTest {

    @Test
    public void theFeedShowsTheServersMixedItemsAndLoadsTheNextPage() {
        StandInServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicFragment tab = new DynamicFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        HomeFragmentTest.waitFor(() -> activity.findViewById(R.id.listview_content) != null);
        DynamicHomeFragment fragment = (DynamicHomeFragment) tab.getChildFragmentManager().findFragmentByTag(DynamicHomeFragment.TAG);
        ListView list = activity.findViewById(R.id.listview_content);
        DynamicHomeAdapter adapter = (DynamicHomeAdapter) ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        HomeFragmentTest.waitFor(() -> adapter.getCount() == 4);

        assertEquals(1, adapter.getItemAt(0).viewType);
        assertEquals("张三", ((Dtype1N2Bean) adapter.getItemAt(0).payload).nickname);
        assertEquals(3, adapter.getItemAt(1).viewType);
        assertEquals("舞蹈视频 1", ((Dtype5Bean) adapter.getItemAt(2).payload).svideo.description);

        assertEquals(4, adapter.getItemAt(3).viewType);

        fragment.onFooterLoad();
        HomeFragmentTest.waitFor(() -> adapter.getCount() == 5);
        assertEquals("R6", ((Dtype1N2Bean) adapter.getItemAt(4).payload).room_id);
    }
}
