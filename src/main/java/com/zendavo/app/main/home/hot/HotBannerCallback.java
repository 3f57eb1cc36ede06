/*
 * Handles the hot tab's banner request and then starts a fresh first-page feed load, whether
 * banners arrived or the call failed. On the first non-empty banner response it adds the banner
 * view as a list header and sets the fragment's isLoading flag. Later responses then only swap the
 * banner data and never add a second header.
 */
package com.zendavo.app.main.home.hot;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

class HotBannerCallback extends SimpleResponseListener<BannerListResponse> {

    final HotFragment fragment;

    HotBannerCallback(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BannerListResponse bannersResponseBean) {
        // Returns without touching views or starting the feed load once the activity is finishing.
        if (fragment.isActivityFinishing()) {
            return;
        }
        if (bannersResponseBean != null && bannersResponseBean.resource != null && bannersResponseBean.resource.size() > 0) {
            if (fragment.isLoading) {
                fragment.bannerView.setBanners(bannersResponseBean.resource);
            } else {
                Logger.logVerbose("ywl", "has banners");
                fragment.isLoading = true;
                fragment.bannerView.setBanners(bannersResponseBean.resource);
                fragment.listView.addHeaderView(fragment.bannerView);
                fragment.resetListMargin();
            }
        }
        fragment.loadPage(true);

    }

    @Override
    public void onError(ApiException apiException, int localCode, String message, BannerListResponse data) {
        if (fragment.isActivityFinishing()) {
            return;
        }
        // When banners fail, existing feed rows stay visible; only an empty list switches to the
        // error view.
        if (fragment.feedList.isEmpty()) {
            fragment.stateView.showError();
        } else {
            fragment.stateView.showContent();
        }
        fragment.loadPage(true);
    }

}
