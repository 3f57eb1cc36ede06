/*
 * Handles a tap on a member avatar by replacing any dialog the adapter is showing with a new
 * LivePersonInfoDialog for the tapped user. Fast repeat taps are dropped. A statistics event is
 * recorded only when a room is open and the current user is not its host. The dialog is stored in
 * the adapter before it is shown, so dismissDialog can reach it.
 */
package com.zendavo.app.live.adapter;

import android.app.Activity;
import android.view.View;

import com.zendavo.app.FLApplication;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;

/**
 * 个人头像点击
 */

class PersonAvatarClickListener implements View.OnClickListener {
    final LivePersonRecyclerAdapter adapter;
    final UserInfoBean user;

    PersonAvatarClickListener(LivePersonRecyclerAdapter livePersonRecyclerAdapter, UserInfoBean userInfoBean) {
        adapter = livePersonRecyclerAdapter;
        this.user = userInfoBean;
    }

    @Override
    public void onClick(View view) {
        if (MiscUtils.isFastClick(view)) {
            return;
        }
        if (adapter.personDialog != null && adapter.personDialog.isShowing()) {
            adapter.personDialog.dismiss();
            adapter.personDialog = null;
        }
        if (LiveRoomManager.getInstance().getLiveInfo() != null && !LiveRoomManager.getInstance().isCurrentUserHost()) {
            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(adapter.context, "play_viewer_avatar_click");
        }

        adapter.personDialog = new LivePersonInfoDialog(adapter.context);
        // The uid becomes a string by concatenation with an empty literal.
        adapter.personDialog.loadUser("" + user.getUid());
        if (!adapter.personDialog.isShowing()) {
            // With a non-Activity context or a finishing Activity, the dialog is created and
            // stored but never shown.
            if (adapter.context instanceof Activity) {
                if (!((Activity) adapter.context).isFinishing())
                    adapter.personDialog.show();
            }
        }
    }
}
