/*
 * Drives carousel auto-rotation. Each message advances the pager one page, wrapping to 0 past the
 * last page (99 goes to 0 of 100), then posts the next message with what 0 five seconds later, so
 * removing what 0 stops the cycle.
 */
package com.zendavo.app.main.home.hot;

import android.os.Handler;
import android.os.Message;

class BannerRotateHandler extends Handler {
    final HotBannerView bannerView;
    final BannerPagerAdapter adapter;

    BannerRotateHandler(HotBannerView banner, BannerPagerAdapter adapter) {
        this.bannerView = banner;
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        adapter.notifyDataSetChanged();
        int currentItem = bannerView.viewPager.getCurrentItem();
        bannerView.viewPager.setCurrentItem((currentItem + 1) % adapter.getCount());
        // 5 秒后再切换下一页
        bannerView.rotateHandler.sendEmptyMessageDelayed(0, 5000);
    }
}
