/*
 * Starts an unblock request for one blacklist row. After the fast-click guard it disables the
 * row's remove button, then calls the holder's userService.addFriend with the uid. The
 * UnblockCallback it passes reads this listener's position, holder and view.
 */
package com.zendavo.app.user.adapter2;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.VLListView;

class UnblockClickListener implements View.OnClickListener {
    final BlacklistAdapter adapter;
    final BlacklistAdapter.BlacklistViewHolder holder;
    final UserInfoBean user;
    final int position;
    final VLListView view;

    UnblockClickListener(BlacklistAdapter blacklistAdapter, BlacklistAdapter.BlacklistViewHolder blacklistViewHolder, UserInfoBean userInfoBean, int i, VLListView vlListView) {
        this.adapter = blacklistAdapter;
        this.holder = blacklistViewHolder;
        this.user = userInfoBean;
        this.position = i;
        this.view = vlListView;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;
        // 取消拉黑按钮
        holder.removeBlackView.setEnabled(false);
        holder.userService.addFriend("" + user.getUid(), null, new UnblockCallback(this, null, 0));
    }
}
