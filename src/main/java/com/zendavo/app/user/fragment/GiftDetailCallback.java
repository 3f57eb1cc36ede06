/*
 * Handles one received-gifts page for UserGiftDetailFragment. It parses the response body into
 * SendGiftListBean, then replaces or appends to the fragment's gifts list according to refresh. It
 * also switches the state view, updates hasNextPage and the footer, and notifies the adapter. It
 * writes straight to the fragment's package-private fields, so both classes must stay in one
 * package. Neither handler does anything once the fragment reports that its activity is finishing.
 */
package com.zendavo.app.user.fragment;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.user.bean.SendGiftListBean;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class GiftDetailCallback extends BaseResponseHandler {

    final UserGiftDetailFragment fragment;
    final boolean refresh;

    GiftDetailCallback(UserGiftDetailFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }


    @Override
    public void onSuccess(String raw) {
        if (!fragment.isActivityFinishing()) {
            try {
                // Parses getRawResponse() from the base handler, not the raw argument.
                SendGiftListBean bean = JSON.parseObject(getRawResponse(), SendGiftListBean.class);
                // An empty page shows the empty view only when nothing has been loaded before;
                // with, say, 20 gifts already listed, the list stays on screen unchanged.
                if (bean == null || bean.data == null || bean.data.size() <= 0) {
                    if (fragment.gifts.size() == 0)
                        fragment.stateView.showEmpty();
                } else {
                    // A refresh swaps the whole list for the new page, while a load-more appends,
                    // so 20 shown plus 10 fetched gives 30.
                    if (refresh) {
                        fragment.gifts.clear();
                        fragment.gifts.addAll(bean.data);
                        fragment.listView.setHeaderRefreshFinish(true);
                    } else {
                        fragment.gifts.addAll(bean.data);
                        fragment.listView.finishFooterLoad();
                    }
                    fragment.stateView.showContent();
                    // Only hasnextpage 1 permits further loads and only 0 marks the footer as
                    // exhausted; any other value blocks load-more without marking the footer.
                    fragment.hasNextPage = bean.hasnextpage == 1;
                    fragment.listView.setFooterRefreshNoMore(bean.hasnextpage == 0);
                    fragment.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Parse or UI errors are logged and swallowed, so the caller never sees them.
                e.printStackTrace();
                Checks.logError("出错了");
            } finally {
                // Runs after every outcome, including an empty page or a parse failure, so neither
                // the header nor the footer indicator is left spinning.
                fragment.listView.setHeaderRefreshFinish(true);
                fragment.listView.finishFooterLoad();
            }
        }
    }

    @Override
    public void onError(ApiException exception, int stateCode, String status, String message) {
        if (!fragment.isActivityFinishing()) {
            // The error view appears only when no gifts are loaded, so a failed load-more keeps
            // the earlier items visible.
            if (fragment.gifts.size() == 0)
                fragment.stateView.showError();
            if (refresh) fragment.listView.setHeaderRefreshFinish(true);
            else fragment.listView.finishFooterLoad();
        }
    }
}
