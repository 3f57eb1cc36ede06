/*
 * Applies one latest-list response to LatestFragment. A refresh replaces the rows and a load-more
 * appends. Then the more flag and offset are stored and the list's header and footer are settled.
 */
package com.zendavo.app.mainnew.home.latest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

import java.util.List;

/** One page of the latest list: data {list, offset, more}. */
class LatestRequestCallback extends BaseResponseHandler {

    final LatestFragment fragment;
    final boolean refresh;

    LatestRequestCallback(LatestFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String response) {
        // A response that arrives while the activity is finishing touches no views.
        if (fragment.isActivityFinishing()) {
            return;
        }
        // A null body counts as empty: no rows, "more" false and offset null.
        JSONObject data = response == null ? new JSONObject() : JSON.parseObject(response);
        List<LatestLiveBean> list = JSON.parseArray(data.getString("list"), LatestLiveBean.class);
        // Cleared before adding, so a refresh with no list leaves the tab empty.
        if (refresh) {
            fragment.liveList.clear();
        }
        if (list != null) {
            fragment.liveList.addAll(list);
        }
        fragment.adapter.notifyDataSetChanged();
        // A missing "more" reads as false and switches the footer to no-more.
        fragment.canLoadMore = data.getBooleanValue("more");
        // Null when the key is absent.
        fragment.offset = data.getString("offset");
        fragment.listView.setFooterRefreshNoMore(!fragment.canLoadMore);
        fragment.listView.setHeaderRefreshFinish(true);
        fragment.listView.finishFooterLoad();
    }

    @Override
    public void onError(ApiException exception, int status, String msg, String response) {
        // Rows and paging state are untouched. Only the header and footer stop their loading.
        fragment.listView.setHeaderRefreshFinish(false);
        fragment.listView.finishFooterLoad();
    }
}
