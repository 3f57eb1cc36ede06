/*
 * Applies one hot list response to HotFragment. A refresh installs banners and replaces the rows,
 * and a load-more appends. Then the paging state is stored and the list's header and footer are
 * settled. Finishing activities get no updates.
 */
package com.zendavo.app.mainnew.home.hot;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.choiceness.discvoery.bean.DiscoveryBannerBean;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

import java.util.List;

/** One page of the hot list: data {banners, list, offset, more}. */
class HotRequestCallback extends BaseResponseHandler {

    final HotFragment fragment;
    final boolean refresh;

    HotRequestCallback(HotFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String response) {
        // A response that arrives while the activity is finishing touches no views.
        if (fragment.isActivityFinishing()) {
            return;
        }
        // A null body counts as empty: no banners, no rows, "more" false and offset null.
        JSONObject data = response == null ? new JSONObject() : JSON.parseObject(response);
        List<DiscoveryBannerBean> banners = JSON.parseArray(data.getString("banners"), DiscoveryBannerBean.class);
        // Banners change only on a refresh with a non-empty array. A load-more or an empty array
        // leaves the current banner showing.
        if (refresh && banners != null && banners.size() > 0) {
            fragment.bannerView.setBanners(banners);
            // isLoading marks the banner header as attached, so it is added once
            if (!fragment.isLoading) {
                fragment.isLoading = true;
                fragment.listView.addHeaderView(fragment.bannerView);
                fragment.expandListToTop();
            }
        }
        List<LatestLiveBean> list = JSON.parseArray(data.getString("list"), LatestLiveBean.class);
        // A refresh clears before adding, so even a missing list empties the rows. A load-more
        // only appends.
        if (refresh) {
            fragment.liveList.clear();
        }
        if (list != null) {
            fragment.liveList.addAll(list);
        }
        fragment.adapter.notifyDataSetChanged();
        // getBooleanValue gives false when "more" is missing, so the footer switches to no-more.
        fragment.canLoadMore = data.getBooleanValue("more");
        // The cursor is kept as a string, null when the key is absent.
        fragment.offset = data.getString("offset");
        fragment.listView.setFooterRefreshNoMore(!fragment.canLoadMore);
        // Reports success to the pull-down header. The footer load stops in either case.
        fragment.listView.setHeaderRefreshFinish(true);
        fragment.listView.finishFooterLoad();
    }

    @Override
    public void onError(ApiException exception, int status, String msg, String response) {
        if (fragment.isActivityFinishing()) {
            return;
        }
        // Rows, offset and canLoadMore stay as they were, so a retry reuses the same offset.
        fragment.listView.setHeaderRefreshFinish(false);
        fragment.listView.finishFooterLoad();
    }
}
