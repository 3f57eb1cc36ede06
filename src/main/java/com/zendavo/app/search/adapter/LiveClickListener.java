/*
 * Opens the screen for a tapped row in the media search list. Rapid repeat taps are dropped and
 * the captured position is checked against the list. The item's type_id then picks the live
 * viewer, the replay screen or the video screen.
 */
package com.zendavo.app.search.adapter;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;

/**
 * 直播／回放／视频的点击事件
 */

class LiveClickListener implements View.OnClickListener {
    final SearchLiveAdapter outer;
    /**
     * Captured at bind time; the adapter's list is read again at click time, so the size check
     * guards an index that no longer exists.
     */
    final int position;
    final LiveReadyBean bean;

    LiveClickListener(SearchLiveAdapter outer, int position, LiveReadyBean bean) {
        this.outer = outer;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        if (position >= outer.mediaList.size()) {
            //位置有问题
            return;
        }

        // type_id 2 opens the live viewer and 4 the replay screen, both with the prebuilt bean; 1
        // opens the video screen by m_id; any other value does nothing.
        if (outer.mediaList.get(position).type_id == 2) {
            //直播
            LiveLookerActivity.start(outer.context, bean);

        } else if (outer.mediaList.get(position).type_id == 4) {
            //回放
            LiveReStartActivity.start(outer.context, bean);
        } else if (outer.mediaList.get(position).type_id == 1) {
            //视频
            VideoBarrageActivity.startWithVideoId(outer.context, outer.mediaList.get(position).m_id, 9);
        }
    }
}
