/*
 * Applies a latest-tab feed response to LatestFragment. It stores the paging values, then replaces
 * the items on refresh or appends them on load-more. It also updates the state view and the
 * refresh indicators. The refresh flag fixed when the request was made decides which indicator is
 * finished on success with data and on error.
 */
package com.zendavo.app.main.home.latest;

import com.zendavo.app.module.feed.FeedList;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

class LatestFeedCallback extends SimpleResponseListener<FeedList> {

    final LatestFragment fragment;

    final boolean refresh;

    LatestFeedCallback(LatestFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(FeedList data) {
        if (fragment.isActivityFinishing()) {
            return;
        }
        if (data != null) {
            // When data is null, the offset and hasMore from the previous page stay in place.
            fragment.offset = data.offset;
            fragment.hasMore = data.more;
        }
        if (!fragment.hasMore && fragment.items.size() > 6) {
            // 列表较长时保持可继续加载，并清空偏移量
            fragment.hasMore = true;
            // Example: seven loaded items with more=false give hasMore=true and offset="", and the
            // next load-more sends that empty offset.
            fragment.offset = "";
        }
        // The footer is always reset to allow more loading, whatever hasMore now holds.
        fragment. listView.setFooterRefreshNoMore(false);

        if (data != null && data.resource != null && data.resource.size() > 0) {
            if (refresh) {
                fragment.items.clear();
                fragment.items.addAll(data.resource);
                fragment.listView.setHeaderRefreshFinish(true);
            } else {
                fragment.items.addAll(data.resource);
                fragment.listView.finishFooterLoad();
            }
            fragment.stateView.showContent();
            fragment.adapter.notifyDataSetChanged();


        } else {
            // An empty refresh still clears the old rows, while an empty load-more keeps them.
            if(refresh){
                fragment.items.clear();
                fragment.adapter.notifyDataSetChanged();
            }
            if (fragment.items.size() == 0) {
                fragment.stateView.showEmpty();
            }
            fragment.listView.setHeaderRefreshFinish(true);
            fragment.listView.finishFooterLoad();
        }

    }

    /**
     * 失败
     */
    @Override
    public void onError(ApiException apiException, int localCode, String message, FeedList data) {
        if (fragment.isActivityFinishing()) {
            return;
        }
        if (fragment.isActivityFinishing()) {
            return;
        }
        // On failure, rows already shown stay visible; only an empty list switches to the error
        // view.
        if (fragment.items.size() == 0) {
            fragment.stateView.showError();
        }
        if (refresh) {
            fragment.listView.setHeaderRefreshFinish(true);
        } else {
            fragment.listView.finishFooterLoad();
        }
    }


}
