/*
 * Applies a search response to a single-category result fragment whose type selects live, user or
 * video results. Users are appended for every type. Media entries are appended after filtering by
 * type_id. The adapter is created on the first response and only refreshed afterwards. The
 * more-flag and anchor come from the area that matches the fragment type. The list or the empty
 * state is then chosen from the adapter's row count, and failures either close a footer load or
 * show the error state.
 */
package com.zendavo.app.search.resultnew;

import android.view.View;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.search.adapter.SearchLiveAdapter;
import com.zendavo.app.search.adapter.SearchUserAdapter;
import com.zendavo.app.search.bean.SearchResultNewBean;
import com.zendavo.basemodule.network.ApiException;

class SearchBaseResultCallback extends SimpleResponseListener<SearchResultNewBean> {
    final SearchBaseFragment fragment;

    SearchBaseResultCallback(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SearchResultNewBean data) {
        if (!fragment.destroyed) {
            if (data != null) {
                try {
                    if (data.user_area != null && data.user_area.user_list != null && data.user_area.user_list.size() > 0) {
                        fragment.userList.addAll(data.user_area.user_list);
                    }
                    // type 1: live results, 2: user results, 3: video results
                    if (data.media_area != null && data.media_area.media_list != null && data.media_area.media_list.size() > 0) {
                        if (fragment.type == 1) {
                            for (SearchResultNewBean.MediaData md : data.media_area.media_list) {
                                // Live results keep type_id 2 and 4 (live and replay items), and
                                // the video tab keeps only type_id 1. The user tab adds no media
                                // at all.
                                if (md.type_id == 2 || md.type_id == 4) {
                                    fragment.mediaList.add(md);
                                }
                            }
                        } else if (fragment.type == 3) {
                            for (SearchResultNewBean.MediaData md : data.media_area.media_list) {
                                if (md.type_id == 1) {
                                    fragment.mediaList.add(md);
                                }
                            }
                        }
                    }
                    // The adapter is built once from the fragment's own list objects. Later
                    // responses only set the keyword on the same adapter again and call
                    // notifyDataSetChanged.
                    if (fragment.adapter == null) {
                        if (fragment.type == 1 || fragment.type == 3) {
                            fragment.adapter = new SearchLiveAdapter(fragment.getActivity(), fragment.mediaList);
                        } else if (fragment.type == 2)
                            fragment.adapter = new SearchUserAdapter(fragment.getActivity(), fragment.userList);
                        fragment.adapter.setKeyword(fragment.keyword);
                        fragment.listView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.setKeyword(fragment.keyword);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    // hasMore still holds the previous response's flag, so 1 means this response
                    // ends a pending footer load.
                    if (fragment.hasMore == 1) {
                        fragment.listView.finishFooterLoad();
                    }
                    if (fragment.type == 1 || fragment.type == 3) {
                        fragment.hasMore = data.media_area.more;
                        fragment.anchor = data.media_area.anchor;
                    } else if (fragment.type == 2) {
                        fragment.hasMore = data.user_area.more;
                        fragment.anchor = data.user_area.anchor;
                    }
                    // When the chosen area reports a value other than 1, the footer switches to
                    // its no-more state and stops starting loads.
                    if (fragment.hasMore != 1) {
                        fragment.listView.setFooterRefreshNoMore(true);
                        fragment.listView.setFooterRefreshEnable(false);
                    }
                } catch (Throwable ex) {
                }
            }
            // A null adapter, meaning none has been built, is treated the same as zero rows.
            if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
                fragment.listView.setVisibility(View.INVISIBLE);
                fragment.stateView.setVisibility(View.VISIBLE);
                fragment.stateView.showEmpty();
            } else {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.stateView.showContent();
            }
        }
    }

    @Override
    public void onError(ApiException apiException, int errorCode, String errorMsg, SearchResultNewBean data) {
        if (!fragment.destroyed) {
            // A value of 1 means the failure belongs to a footer load, so rows already shown stay
            // visible. Otherwise the whole list is replaced by the error state.
            if (fragment.hasMore == 1) {
                Logger.logError("ytz", "onFailure m_b_has more is true");
                fragment.listView.finishFooterLoad();
            } else {
                fragment.listView.setVisibility(View.INVISIBLE);
                fragment.stateView.setVisibility(View.VISIBLE);
                fragment.stateView.showError();
            }
        }
    }
}
