/*
 * Holds one VideoBean and forwards each click on a control, together with the clicked view, to
 * ListItemPlayer.onControlClick for that video.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

import com.zendavo.app.videodetail.bean.VideoBean;

class ItemClickListener2 implements View.OnClickListener {
    final ListItemPlayer player;
    final VideoBean video;

    ItemClickListener2(ListItemPlayer player, VideoBean video) {
        this.player = player;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        player.onControlClick(this.video, view);
    }
}
