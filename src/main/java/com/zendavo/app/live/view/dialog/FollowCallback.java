/*
 * Handles a follow request for LivePersonInfoDialog. On success it marks the user followed, adds
 * one to the fan count and refreshes the count text and icon. The two-argument success variant
 * only shows the server message.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;

class FollowCallback implements FollowManager.FollowCallback {
	final LivePersonInfoDialog dialog;
	FollowCallback(LivePersonInfoDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onSuccess(String result) {
		dialog.userInfo.setIsfollow(1);
		dialog.userInfo.setFanscount(dialog.userInfo.getFanscount() + 1);
		dialog.fansCountText.setText("" + dialog.userInfo.getFanscount());
		dialog.followIcon.setImageResource(R.mipmap.r_android_card_unfollow);
		// Only when the followed user is the host of the current live room is the room info's
		// send-follow flag set, and only if it is not already set.
		if(dialog.liveManager.getLiveInfo() != null && dialog.liveManager.getLiveInfo().getUid() == dialog.userInfo.getUid()){
			if(!dialog.liveManager.getLiveInfo().isSendFollow())
			    dialog.liveManager.getLiveInfo().setSendFollow(true);
		}

		dialog.ignoreNextFollow = true;
	}

	@Override
	public void onSuccess(String result, String msg) {
		ToastUtils.showToast(dialog.context,msg);
	}
}
