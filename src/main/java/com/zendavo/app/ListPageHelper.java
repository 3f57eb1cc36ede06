/*
 * Wires a VLListView's pull gestures to a PageAdapter and starts the first load from its own
 * constructor.
 */
package com.zendavo.app;

import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLRefreshLayout;

/**
 * Pages a VLListView through a PageAdapter: the page is created and its first refresh asked for at once;
 * pulling the header refreshes (mode 2), pulling the footer loads more (mode 1, append).
 */
public class ListPageHelper {

    public interface PageAdapter {
        void onAdapterCreatePage(ListPageHelper listPage);

        void onAdapterRefresh(ListPageHelper listPage, int position);

        void onAdapterLoadMore(ListPageHelper listPage, int position);
    }

    public ListPageHelper(VLListView listView, final PageAdapter adapter, boolean hasHeader, boolean hasFooter) {
        // hasFooter decides whether pulling up to load more is allowed.
        listView.setCanPullUp(hasFooter);
        listView.setOnRefreshListener(new VLRefreshLayout.OnRefreshListener() {
            @Override
            public void onHeaderRefresh(VLRefreshLayout layout) {
                // Uses the same code 2 as the initial refresh, so the adapter handles a pull and
                // the first load alike.
                adapter.onAdapterRefresh(ListPageHelper.this, 2);
            }

            @Override
            public void onFooterLoad(VLRefreshLayout layout) {
                adapter.onAdapterLoadMore(ListPageHelper.this, 1);
            }
        });
        // Create runs before the first refresh so the page exists when onAdapterRefresh arrives;
        // both run inside the constructor, so the adapter is called before the caller holds the
        // helper.
        adapter.onAdapterCreatePage(this);
        adapter.onAdapterRefresh(this, 2);
    }
}
