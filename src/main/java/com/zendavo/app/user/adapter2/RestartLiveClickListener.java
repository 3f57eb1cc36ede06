/*
 * Opens the restart-live screen for a replay row. After the fast-click guard it copies uid, size,
 * duration, cover, room id and play URL from the LatestLiveBean into a new LiveReadyBean. It then
 * starts LiveReStartActivity with that bean and the list's context.
 */
package com.zendavo.app.user.adapter2;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.brarario.android.vl.VLListView;

class RestartLiveClickListener implements View.OnClickListener {
    final LatestLiveAdapter adapter;
    final LatestLiveBean    live;
    final VLListView  view;

    RestartLiveClickListener(LatestLiveAdapter latestLiveAdapter, LatestLiveBean latestLiveBean, VLListView vlListView) {
        this.adapter = latestLiveAdapter;
        this.live = latestLiveBean;
        this.view = vlListView;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        LiveReadyBean readyBean = new LiveReadyBean();
        // The uid goes in as text through String.valueOf. Below, the cover is stored as the avatar
        // thumb and play_url as the RTMP URL.
        readyBean.setUid(String.valueOf(live.uid));
        readyBean.setTotalSize(live.size);
        readyBean.setTotalDuration(live.duration);
        readyBean.setAvatarthumb(live.cover);
        readyBean.setRoom_id(live.room_id);
        readyBean.setRtmp_url(live.play_url);
        LiveReStartActivity.start(view.getContext(), readyBean);
    }
}
