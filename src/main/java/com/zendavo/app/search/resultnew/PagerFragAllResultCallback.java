/*
 * Applies search responses to the combined tab's fragment. Media results build up across pages,
 * the user strip is filled once from the first response that has users, and the paging anchor and
 * more-flag are refreshed from the media area. After a success it shows either the list or the
 * empty state. On failure it either closes a footer load or shows the error state with a reload
 * callback. It reads and writes the fragment's fields directly and ignores any response that
 * arrives once the fragment is marked destroyed.
 */
package com.zendavo.app.search.resultnew;

import android.view.View;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.search.bean.SearchResultNewBean;
import com.zendavo.basemodule.network.ApiException;

import java.util.ArrayList;

class PagerFragAllResultCallback extends SimpleResponseListener<SearchResultNewBean> {
    final PagerFragAll fragment;

    PagerFragAllResultCallback(PagerFragAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SearchResultNewBean dataBundle) {
        Logger.logError("ytz", String.valueOf(dataBundle));
        if (!fragment.destroyed) {
            if (dataBundle != null) {
                try {
                    // On the first page mediaList is still null, so nothing is appended here. The
                    // assignment further down adopts the response's list instead, and later pages
                    // append to it.
                    if (fragment.mediaList != null && dataBundle.media_area != null && dataBundle.media_area.media_list != null) {
                        fragment.mediaList.addAll(dataBundle.media_area.media_list);
                    }
                    // Users are taken only while userList is null, so later pages never change the
                    // strip. Example: 8 users give the first 4 plus a marker entry, 5 entries in
                    // all. A list of 5 or fewer users is used as it is.
                    if (fragment.userList == null && dataBundle.user_area != null && dataBundle.user_area.user_list != null && dataBundle.user_area.user_list.size() > 0) {
                        if (dataBundle.user_area.user_list.size() > 5) {
                            SearchResultNewBean.UserData data = new SearchResultNewBean.UserData();
                            // uid -1 marks the trailing "more" entry
                            data.uid = -1;
                            fragment.userList = new ArrayList<>();
                            fragment.userList.addAll(dataBundle.user_area.user_list.subList(0, 4));
                            fragment.userList.add(data);
                        } else {
                            fragment.userList = dataBundle.user_area.user_list;
                        }
                        fragment.userLayout.setUsers(fragment.userList);
                    }
                    if (fragment.mediaList == null && dataBundle.media_area != null) {
                        fragment.mediaList = dataBundle.media_area.media_list;
                    }
                    // hasMore still holds the previous response's flag here, so a value of 1 means
                    // this response answers a footer load that has to be closed.
                    if (fragment.hasMore == 1) {
                        fragment.listView.finishFooterLoad();
                    }
                    fragment.hasMore = dataBundle.media_area.more;
                    fragment.anchor = dataBundle.media_area.anchor;
                    // Once the media area reports anything other than 1, the footer shows its
                    // no-more state and stops starting loads.
                    if (fragment.hasMore != 1) {
                        fragment.listView.setFooterRefreshNoMore(true);
                        fragment.listView.setFooterRefreshEnable(false);
                    }
                } catch (Throwable ex) {
                }
            }
            // The list is shown if either users or media are present. Any exception in the block
            // above is swallowed, and the code still reaches this check.
            if ((fragment.userList != null && fragment.userList.size() != 0) || (fragment.mediaList != null && fragment.mediaList.size() != 0)) {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.stateView.setVisibility(View.INVISIBLE);
                fragment.adapter.setMediaList(fragment.mediaList);
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.listView.setVisibility(View.INVISIBLE);
                fragment.stateView.setVisibility(View.VISIBLE);
                fragment.stateView.showEmpty();
            }
        }
    }

    @Override
    public void onError(ApiException apiException, int errorCode, String errorMsg, SearchResultNewBean data) {
        Logger.logError("ytz",apiException.toString());
        if (!fragment.destroyed) {
            // With hasMore at 1 the failure belongs to a footer load, so rows already shown stay
            // visible.
            if (fragment.hasMore == 1) {
                Logger.logError("ytz", "onFailure m_b_has more is true");
                fragment.listView.finishFooterLoad();
            } else {
                fragment.listView.setVisibility(View.INVISIBLE);
                fragment.stateView.setVisibility(View.VISIBLE);
                fragment.stateView.showError();
                fragment.stateView.setReloadCallBack(fragment);
            }
        }
    }
}
