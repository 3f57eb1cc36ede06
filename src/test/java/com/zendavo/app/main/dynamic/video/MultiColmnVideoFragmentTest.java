/*
 * Opens MultiColmnVideoFragment for category 1 against the StandInServer, with a PageStatsHelper
 * manager named dynamic; the open helper does this for both tests. One test follows paging: four
 * rows on the first page, then onFooterLoad adds a fifth. The other makes the activity visible so
 * that views are measured, then checks that each text in a cell is at least one line tall and fits
 * inside the cell.
 */
package com.zendavo.app.main.dynamic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.zendavo.app.R;
import com.zendavo.app.main.dynamic.PageStatsHelper;
import com.zendavo.app.search.DiscoverSupport;
import com.zendavo.app.videodetail.bean.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** J6: a category's videos from the stand-in server, page by page. */
@RunWith(RobolectricTestRunner.class)
public class MultiColmnVideoFragmentTest {

    @Test
    public void aCategoryShowsItsVideosAndLoadsTheNextPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MultiColmnVideoFragment fragment = open(activity);
        ListView list = activity.findViewById(R.id.listview_content);
        // The wrapped adapter is read as UnfollowCallback; its getItemCount and getRowData expose
        // the loaded rows.
        UnfollowCallback adapter = (UnfollowCallback) ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        // Waiting for exactly four rows also shows that no video from another category came in on
        // the first page.
        DiscoverSupport.waitFor(() -> adapter.getItemCount() == 4);
        assertEquals("舞蹈视频 1", ((VideoBean) adapter.getRowData(0)).description);
        assertEquals("阳光小鱼", ((VideoBean) adapter.getRowData(0)).user_info.nickname);

        // the second page holds the category's last video, and only videos of this category
        fragment.onFooterLoad();
        // Waiting for exactly 5 means the second page added a single row, which is then read at
        // index 4.
        DiscoverSupport.waitFor(() -> adapter.getItemCount() == 5);
        assertEquals("舞蹈视频 5", ((VideoBean) adapter.getRowData(4)).description);
    }

    /** In the window, a cell's cover leaves its title, name and count whole rows. */
    @Test
    public void aCellShowsItsTitleNameAndCountInTheWindow() {
        // visible() attaches the window so views get real sizes; without it, heights stay 0 and
        // the check below would fail.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        open(activity);
        DiscoverSupport.waitFor(() -> activity.findViewById(R.id.text_person_num) != null);
        // The count's parent is taken as the cell that holds all three texts.
        View cell = (View) activity.findViewById(R.id.text_person_num).getParent();
        for (int id : new int[]{R.id.text_title, R.id.text_nikename, R.id.text_person_num}) {
            TextView text = cell.findViewById(id);
            // A height of at least one line means the text is not squeezed, and a bottom within
            // the cell's height means it is not cut off below.
            assertTrue(text.getHeight() >= text.getLineHeight() && text.getBottom() <= cell.getHeight());
        }
    }

    private static MultiColmnVideoFragment open(FragmentActivity activity) {
        // Started here so each test has its server before the fragment sends its first request.
        StandInServer.start();
        new PageStatsHelper("dynamic").create();
        PageStatsHelper.PageParams page = new PageStatsHelper.PageParams();
        page.mManagerName = "dynamic";
        MultiColmnVideoFragment fragment = MultiColmnVideoFragment.newInstance(page, "1");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
