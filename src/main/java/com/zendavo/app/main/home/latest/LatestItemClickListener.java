/*
 * Opens the screen for a tapped latest-tab item, using the item and info captured when the cell
 * was bound. Live items start the live viewer with the adapter's item list. Replays start the
 * restart screen, and videos open the video screen by vid.
 */
package com.zendavo.app.main.home.latest;

import android.view.View;

import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.module.feed.FeedItem;
import com.zendavo.app.module.feed.LiveInfo;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;

import java.util.ArrayList;

class LatestItemClickListener implements View.OnClickListener {

    final LatestFeedAdapter adapter;

    final FeedItem item;

    final LiveInfo info;

    LatestItemClickListener(LatestFeedAdapter adapter, FeedItem item, LiveInfo info) {
        this.adapter = adapter;
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (item.type == FeedItem.TYPE_LIVE) {
            LiveReadyBean bean = new LiveReadyBean(info.rtmp, info.roomid, null, info.cover);
            bean.setUid(String.valueOf(item.author.uid));
            // Lists longer than 110 items are cut to their first 100 before being passed on; for
            // example, 150 items pass 100, while 110 items pass all 110.
            if(adapter.items.size()>110){
                // The first 100 items are copied into a new ArrayList instead of passing the
                // subList view itself.
                ArrayList<FeedItem> temp = new ArrayList<>(100);
                temp.addAll(adapter.items.subList(0,100));
                LiveLookerActivity.start(adapter.activity, bean, 4097,temp);
            }else{
                LiveLookerActivity.start(adapter.activity, bean, 4097,adapter.items);
            }
        } else if (item.type == FeedItem.TYPE_REPLAY) {
            LiveReadyBean bean = new LiveReadyBean(info.rtmp, info.roomid, null, info.cover);
            bean.setUid(String.valueOf(item.author.uid));
            LiveReStartActivity.start(adapter.activity, bean);
        } else if (item.type == FeedItem.TYPE_VIDEO) {
            VideoBarrageActivity.startWithVideoId(adapter.activity, info.vid, 4);
        }
    }
}
