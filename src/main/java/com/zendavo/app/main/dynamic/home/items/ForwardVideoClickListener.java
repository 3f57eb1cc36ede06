/*
 * Passes a tap on a forwarded-video control bar to the player's onControlClick, together with the
 * video bound when this listener was created.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.view.View;

import com.zendavo.app.videodetail.bean.VideoBean;

class ForwardVideoClickListener implements View.OnClickListener {

    final ForwardVideoItem.ForwardVideoPlayer player;
    final VideoBean video;


    ForwardVideoClickListener(ForwardVideoItem.ForwardVideoPlayer player, VideoBean video) {
        this.player = player;
        this.video = video;
    }


    @Override
    public void onClick(View v) {
        player.onControlClick(video, v);
    }
}
