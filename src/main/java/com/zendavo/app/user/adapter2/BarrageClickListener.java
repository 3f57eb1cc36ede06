/*
 * Opens a replay-list item in the barrage video screen. On click it turns the row's LatestLiveBean
 * into a brief VideoBean and starts VideoBarrageActivity with it. The list view supplies the
 * context, not the clicked view.
 */
package com.zendavo.app.user.adapter2;

import android.view.View;

import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;
import com.brarario.android.vl.VLListView;

class BarrageClickListener implements View.OnClickListener {

    final LatestLiveAdapter adapter;
    final VLListView view;
    final LatestLiveBean live;

    BarrageClickListener(LatestLiveAdapter latestLiveAdapter, VLListView vlListView, LatestLiveBean latestLiveBean) {
        this.adapter = latestLiveAdapter;
        this.view = vlListView;
        this.live = latestLiveBean;
    }

    @Override
    public void onClick(View v) {
        // The trailing 1 is passed to VideoBarrageActivity.start unchanged.
        VideoBarrageActivity.start(view.getContext(), VideoBean.parseBriefBean(
                live), 1);
    }
}
