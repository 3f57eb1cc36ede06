/*
 * Toggles one row's selection in the UserTagHolder's tag set while selection mode is on. Statuses
 * 8 and 0 use vid as the key and all others use live_id, the same keys LatestLiveAdapter.bindView
 * checks. Each click removes a present key or adds a missing one and redraws the check mark at
 * once, without a rebind.
 */
package com.zendavo.app.user.adapter2;

import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.main.home.latest.LatestLiveBean;

class SelectReplayClickListener implements View.OnClickListener {
    final LatestLiveAdapter adapter;
    final LatestLiveBean    live;
    final LatestLiveAdapter.LatestLiveHolder holder;

    SelectReplayClickListener(LatestLiveAdapter latestLiveAdapter, LatestLiveBean latestLiveBean, LatestLiveAdapter.LatestLiveHolder latestLiveHolder) {
        this.adapter = latestLiveAdapter;
        this.live = latestLiveBean;
        this.holder = latestLiveHolder;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        // For example, a status 8 item whose vid is already tagged loses the tag and is drawn
        // unselected; the next click adds it back.
        if (live.status == 8 || live.status == 0) {//小视频
            if (holder.selection.getTags().contains(live.vid)) {
                holder.selection.getTags().remove(live.vid);
                holder.chooseView.setBackgroundResource(R.mipmap.r_andriod_replay_unselected);
            } else {
                holder.selection.getTags().add(live.vid);
                holder.chooseView.setBackgroundResource(R.mipmap.r_andriod_replay_selected);
            }
        } else {//回放
            if (holder.selection.getTags().contains(live.live_id)) {
                holder.selection.getTags().remove(live.live_id);
                holder.chooseView.setBackgroundResource(R.mipmap.r_andriod_replay_unselected);
            } else {
                holder.selection.getTags().add(live.live_id);
                holder.chooseView.setBackgroundResource(R.mipmap.r_andriod_replay_selected);
            }
        }
    }
}
