/*
 * Drives the banner's auto-advance. Each message moves the pager one page on and posts the next
 * message five seconds later.
 */
package com.zendavo.app.mainnew.home.hot;

import android.os.Handler;
import android.os.Message;

import com.zendavo.app.choiceness.discvoery.adapter.DiscoverBannersAdapter;

class BannerHandler extends Handler {
    final HotBannerView bannerView;
    final DiscoverBannersAdapter adapter;

    BannerHandler(HotBannerView bannerView, DiscoverBannersAdapter adapter) {
        this.bannerView = bannerView;
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Refreshes the adapter first, so the count used below is current.
        adapter.notifyDataSetChanged();
        int currentItem = bannerView.bannerPager.getCurrentItem();
        // The page index wraps: with 4 banners, page 3 goes back to 0.
        bannerView.bannerPager.setCurrentItem((currentItem + 1) % adapter.getCount());
        // 5 秒后再切换下一页
        bannerView.autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
    }
}
