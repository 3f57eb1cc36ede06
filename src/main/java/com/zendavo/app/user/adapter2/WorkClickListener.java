/*
 * Click handler for video tiles in the works grid. Unless the tap is a rapid repeat, it converts
 * the LatestLiveBean with VideoBean.parseBriefBean and opens VideoBarrageActivity with that bean
 * and the fixed argument 2. WorksAdapter attaches it only to items whose status is 8.
 */
package com.zendavo.app.user.adapter2;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;
import com.brarario.android.vl.VLListView;

class WorkClickListener implements View.OnClickListener {
    final WorksAdapter adapter;
    final VLListView listView;
    final LatestLiveBean video;

    WorkClickListener(WorksAdapter adapter, VLListView view, LatestLiveBean live) {
        this.adapter = adapter;
        this.listView = view;
        this.video = live;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            VideoBarrageActivity.start(this.listView.getContext(), VideoBean.parseBriefBean(this.video), 2);
        }
    }
}
