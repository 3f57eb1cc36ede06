/*
 * Click listener that binds a video and an extra data object to a view and forwards each click,
 * with both, to the mini control bar's onViewClick.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

import com.zendavo.app.videodetail.bean.VideoBean;

class ItemClickListener implements View.OnClickListener {

    final MiniControlBar floatBar;
    final VideoBean video;
    final Object data;

    ItemClickListener(MiniControlBar floatBar, VideoBean video, Object data) {
        this.floatBar = floatBar;
        this.video = video;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        floatBar.onViewClick(v, video, data);
    }
}
