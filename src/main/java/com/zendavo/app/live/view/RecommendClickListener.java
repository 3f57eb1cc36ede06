/*
 * Click handler for one recommended room shown while a host is paused. It copies the room id and
 * uid into a LiveReadyBean, picks a stream URL and opens LiveLookerActivity with that bean.
 */
package com.zendavo.app.live.view;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.main.home.latest.LatestLiveBean;

/**
 * 主播被暂停时，显示推荐的直播间点击监听
 */
class RecommendClickListener implements View.OnClickListener {

    RecommendClickListener(LiveStopLookerView view, LatestLiveBean room) {
        this.view = view;
        this.room = room;
    }

    final LiveStopLookerView view;
    final LatestLiveBean room;

    @Override
    public void onClick(View v) {
        LiveReadyBean bean = new LiveReadyBean();
        bean.setRoom_id(room.getRoom_id());
        bean.setUid(String.valueOf(room.uid));
        if( room.status == 8){

        }
        // play_url is preferred, and rtmp_url is used when play_url is null or empty.
        if (!TextUtils.isEmpty(room.play_url))
            bean.setRtmp_url(room.play_url);
        else
            bean.setRtmp_url(room.rtmp_url);
        LiveLookerActivity.start(view.context, bean);
    }
}
