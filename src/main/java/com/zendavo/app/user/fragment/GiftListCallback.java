/*
 * Handles one sent-gifts page for UserGiftDetailFragment in the same way as GiftDetailCallback. It
 * parses the body into SendGiftListBean and clears the list on refresh before adding the new
 * items, or just appends them on load-more. It then shows content, sets hasNextPage from
 * hasnextpage and notifies the adapter. It writes directly to the fragment's package-private
 * fields, and both handlers return early once the fragment's activity is finishing.
 */
package com.zendavo.app.user.fragment;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.user.bean.SendGiftListBean;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class GiftListCallback extends BaseResponseHandler {

    final UserGiftDetailFragment fragment;
    final boolean refresh;

    GiftListCallback(UserGiftDetailFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }


    @Override
    public void onSuccess(String raw) {
        if (!fragment.isActivityFinishing()) {
            try {
                // Reads the body from getRawResponse() rather than the raw parameter.
                SendGiftListBean bean = JSON.parseObject(getRawResponse(), SendGiftListBean.class);
                // A null bean, null data or an empty page leaves the list unchanged, and the empty
                // view appears only when the list holds nothing.
                if (bean == null || bean.data == null || bean.data.size() <= 0) {
                    if (fragment.gifts.size() == 0)
                        fragment.stateView.showEmpty();
                } else {
                    // Refresh clears the list before adding, so stale items never mix with page 1;
                    // load-more keeps them and appends.
                    if (refresh) {
                        fragment.gifts.clear();
                        fragment.gifts.addAll(bean.data);
                        fragment.listView.setHeaderRefreshFinish(true);
                    } else {
                        fragment.gifts.addAll(bean.data);
                        fragment.listView.finishFooterLoad();
                    }
                    fragment.stateView.showContent();
                    // hasnextpage 1 lets onLoadMore request again, and 0 switches the footer to
                    // its no-more state.
                    fragment.hasNextPage = bean.hasnextpage == 1;
                    fragment.listView.setFooterRefreshNoMore(bean.hasnextpage == 0);
                    fragment.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Exceptions are logged here and not rethrown, so the list keeps its earlier
                // contents.
                e.printStackTrace();
                Checks.logError("出错了");
            } finally {
                // Always ends both indicators, whichever branch ran or failed.
                fragment.listView.setHeaderRefreshFinish(true);
                fragment.listView.finishFooterLoad();
            }
        }
    }

    @Override
    public void onError(ApiException exception, int stateCode, String status, String message) {
        if (!fragment.isActivityFinishing()) {
            // The error view replaces the list only when it is empty, so items already loaded stay
            // visible.
            if (fragment.gifts.size() == 0)
                fragment.stateView.showError();
            if (refresh) fragment.listView.setHeaderRefreshFinish(true);
            else fragment.listView.finishFooterLoad();
            // After the branch above ends one indicator, these lines end both anyway, so an error
            // never leaves either one running.
            fragment.listView.setHeaderRefreshFinish(true);
            fragment.listView.finishFooterLoad();
        }
    }
}
