/*
 * Opens an item from the works grid. It copies the LatestLiveBean's uid, size, duration, room id
 * and cover into a new LiveReadyBean, and then chooses the screen by status. Status 1 starts
 * LiveLookerActivity, and any other status starts LiveReStartActivity.
 */
package com.zendavo.app.user.adapter2;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.brarario.android.vl.VLListView;

class LiveOpenClickListener implements View.OnClickListener {
    final WorksAdapter adapter;
    final LatestLiveBean video;
    final VLListView listView;

    LiveOpenClickListener(WorksAdapter adapter, LatestLiveBean live, VLListView view) {
        this.adapter = adapter;
        this.video = live;
        this.listView = view;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            LiveReadyBean liveInfo = new LiveReadyBean();
            liveInfo.setUid(String.valueOf(this.video.uid));
            liveInfo.setTotalSize(this.video.size);
            liveInfo.setTotalDuration(this.video.duration);
            liveInfo.setRoom_id(this.video.room_id);
            liveInfo.setAvatarthumb(this.video.cover);
            if (this.video.status == 1) {
                if (TextUtils.isEmpty(this.video.play_url)) {
                    liveInfo.setRtmp_url(this.video.rtmp_url);
                } else {
                    liveInfo.setRtmp_url(this.video.play_url);
                }
                LiveLookerActivity.start(this.listView.getContext(), liveInfo);
                // Returning here keeps the status-1 path from falling through to the
                // LiveReStartActivity start below.
                return;
            }
            // Statuses other than 1 take play_url as it is, with no fallback to rtmp_url.
            liveInfo.setRtmp_url(this.video.play_url);
            LiveReStartActivity.start(this.listView.getContext(), liveInfo);
        }
    }
}
