/*
 * Handles the reply to the search-recommend request. On success it parses the raw response into a
 * SearchRecommendBean, replaces each store list whose field is present, then makes the scroll view
 * visible and has the activity rebuild its sections. On error it clears all three result flags, so
 * updateScrollVisibility hides the scroll view.
 */
package com.zendavo.app.search;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.search.bean.SearchRecommendBean;
import com.zendavo.basemodule.network.ApiException;

class RecommendRequestCallback extends BaseResponseHandler {
    private final SearchActivity activity;

    RecommendRequestCallback(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        SearchRecommendBean recommendBean = null;
        try {
            // Parses getRawResponse() rather than the content argument; any parse failure is
            // swallowed and leaves recommendBean null, in which case the store keeps its old lists
            // but the views are still refreshed below.
            recommendBean = JSON.parseObject(getRawResponse(), SearchRecommendBean.class);

        } catch (Throwable ignored) {
        }
        if (recommendBean != null) {
            if (recommendBean.data.search_strings != null) {
                activity.recommendStore.getStrings().clear();
                activity.recommendStore.getStrings().addAll(recommendBean.data.search_strings);

            }
            if (recommendBean.data.hot_playback != null) {
                activity.recommendStore.getHotReplays().clear();
                for (int i = 0; i < recommendBean.data.hot_playback.size(); i++) {
                    // Only the first four replays are kept; with six entries, indices 0 to 3 are
                    // added and 4 and 5 are skipped.
                    if (i < 4) {
                        activity.recommendStore.getHotReplays().add(recommendBean.data.hot_playback.get(i));
                    }
                }
            }
            if (recommendBean.data.hot_recommend != null) {
                activity.recommendStore.getUsers().clear();
                activity.recommendStore.getUsers().addAll(recommendBean.data.hot_recommend);

            }
        }
        activity.recommendScroll.setVisibility(View.VISIBLE);
        activity.refreshViews();
    }

    @Override
    public void onError(ApiException exception, int err, String msg, String content) {
        activity.hasReplayResults = false;
        activity.hasStringResults = false;
        activity.hasUserResults = false;
        activity.updateScrollVisibility();
    }
}
