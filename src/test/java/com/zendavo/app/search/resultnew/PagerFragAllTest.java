/*
 * Checks that PagerFragAll, the combined tab inside the search result fragment, pages its results.
 * Twelve media records are added to the StandInServer store. A search for their shared title fills
 * the adapter with ten. Calling onLoadMore directly then brings the adapter to twelve. The helper
 * all returns null until the result fragment has added its child pages, so it can sit inside
 * waitFor conditions.
 */
package com.zendavo.app.search.resultnew;

import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.R;
import com.zendavo.app.search.DiscoverSupport;
import com.zendavo.app.search.SearchActivity;
import com.zendavo.app.search.bean.SearchResultNewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** J7's pages: the combined tab shows the first page of results and a load-more appends the next one (sent from the last anchor). */
@RunWith(RobolectricTestRunner.class)
public class PagerFragAllTest {

    @Test
    public void aLoadMoreAppendsTheNextPage() {
        StandInServer server = StandInServer.start();
        for (int i = 0; i < 12; i++) {
            JSONObject video = new JSONObject();
            // m_id runs from 90 to 911 and titles from 分页视频0 to 分页视频11, all with uid 10010 and
            // type_id 1.
            video.put("m_id", "9" + i);
            video.put("uid", 10010);
            video.put("title", "分页视频" + i);
            video.put("type_id", 1);
            server.store.insert("media", video);
        }
        DiscoverSupport.signIn("10010");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_search);
        input.setText("分页视频");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The short-circuit order keeps the adapter from being read before the fragment and its
        // adapter exist.
        waitFor(() -> all(activity) != null && all(activity).adapter != null && all(activity).adapter.getCount() == 10);

        // The next page is asked for by calling onLoadMore itself, not by scrolling.
        all(activity).onLoadMore();
        waitFor(() -> all(activity).adapter.getCount() == 12);
        // Item 11 must be the twelfth record, so the second page was appended after the first ten
        // rather than replacing them.
        assertEquals("分页视频11", ((SearchResultNewBean.MediaData) all(activity).adapter.getItem(11)).title);
    }

    private static PagerFragAll all(SearchActivity activity) {
        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.result_layout_placeholder);
        if (results != null) {
            for (Fragment page : results.getChildFragmentManager().getFragments()) {
                if (page instanceof PagerFragAll) {
                    return (PagerFragAll) page;
                }
            }
        }
        return null;
    }
}
