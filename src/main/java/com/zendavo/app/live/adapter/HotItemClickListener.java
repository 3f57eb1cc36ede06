/*
 * Opens a live stream from a tapped hot-list cover. Rapid repeat taps are dropped, and the item's
 * stream address is copied into the prepared ready bean. A type 1 item then starts the viewer
 * activity with the adapter's context, source type and full item list, while a type 3 item starts
 * the restart activity.
 */
package com.zendavo.app.live.adapter;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.module.feed.FeedItem;

/**
 * 热门列表监听
 */

class HotItemClickListener implements View.OnClickListener {
    final LiveHotRecyclerAdapter adapter;
    final FeedItem item;
    final LiveReadyBean readyBean;

    HotItemClickListener(LiveHotRecyclerAdapter liveHotRecyclerAdapter, FeedItem feedItem, LiveReadyBean liveReadyBean) {
        adapter = liveHotRecyclerAdapter;
        this.item = feedItem;
        this.readyBean = liveReadyBean;
    }

    @Override
    public void onClick(View view) {
        if (MiscUtils.isFastClick(view)) {
            return;
        }
        // Any type other than 1 or 3 leaves the tap with no effect.
        if (item.type == 1) {
            readyBean.setRtmp_url(item.info.rtmp);
            LiveLookerActivity.start(adapter.context, readyBean, adapter.sourceType, adapter.items);
        } else if (item.type == 3) {
            readyBean.setRtmp_url(item.info.rtmp);
            LiveReStartActivity.start(adapter.context, readyBean);
        }
    }
}
