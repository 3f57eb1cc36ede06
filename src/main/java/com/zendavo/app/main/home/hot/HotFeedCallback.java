/*
 * Applies a hot-tab feed page to the fragment's feedList, replacing it on refresh and appending
 * otherwise. It then updates the state view, the paging fields, and the list header and footer.
 * The next load-more reads the nextOffset and offsetLoadEnabled values set here. The fragment's
 * isLoading flag, set once the banner header is shown, keeps an empty feed from showing the empty
 * view.
 */
package com.zendavo.app.main.home.hot;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.module.feed.FeedList;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

class HotFeedCallback extends SimpleResponseListener<FeedList> {

    final HotFragment fragment;

    final boolean refresh;

    HotFeedCallback(HotFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(FeedList feedList) {
        if (fragment.isActivityFinishing()) {
            return;
        }
        if (feedList.resource != null && feedList.resource.size() > 0) {
            if (refresh) {
                fragment.feedList.clear();
                fragment.feedList.addAll(feedList.resource);
            } else {
                fragment.feedList.addAll(feedList.resource);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.stateView.showContent();
        } else if (fragment.feedList.size() == 0 && !fragment.isLoading) {
            fragment.stateView.showEmpty();
        } else {
            fragment.stateView.showContent();
        }
        Logger.logVerbose("ywl", "回来offset=" + feedList.offset);

        // The paging fields come from every successful response, even one with no items.
        fragment.offsetLoadEnabled = feedList.more;
        fragment.nextOffset = feedList.offset;
        fragment.listView.setFooterRefreshNoMore(!fragment.offsetLoadEnabled);

        fragment.listView.setHeaderRefreshFinish(true);
        fragment.listView.finishFooterLoad();
    }

    @Override
    public void onError(ApiException apiException, int localCode, String message, FeedList data) {
        if (fragment.isActivityFinishing()) {
            return;
        }
        // As on success, an error replaces the view only when neither feed rows nor the banner
        // header are shown.
        if (fragment.feedList.size() == 0 && !fragment.isLoading) {
            fragment.stateView.showError();
        } else {
            fragment.stateView.showContent();
        }
        // Both indicators are stopped whichever kind of load failed.
        fragment.listView.setHeaderRefreshFinish(true);
        fragment.listView.finishFooterLoad();
    }
}
