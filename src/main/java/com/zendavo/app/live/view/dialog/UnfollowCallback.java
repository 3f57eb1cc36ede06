/*
 * Handles an unfollow for LivePersonInfoDialog. It marks the user unfollowed, lowers the fan count
 * by one without going below zero, and switches the icon back to follow.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;

class UnfollowCallback implements FollowManager.UnfollowCallback {
	final LivePersonInfoDialog dialog;
	UnfollowCallback(LivePersonInfoDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onSuccess(String result) {
		dialog.userInfo.setIsfollow(0);
		// The count is clamped at zero: 5 becomes 4, while 0 or a negative count is set to 0
		// rather than going to -1.
		if(dialog.userInfo.getFanscount() <= 0){
			dialog.fansCountText.setText("0");
			dialog.userInfo.setFanscount(0);
		}else{
			dialog.userInfo.setFanscount(dialog.userInfo.getFanscount() - 1);
			dialog.fansCountText.setText("" + dialog.userInfo.getFanscount());
		}
		
		dialog.followIcon.setImageResource(R.mipmap.r_android_card_follow);

		dialog.ignoreNextFollow = true;
	}

	@Override
	public void onSuccess(String result, String msg) {
		// This success variant only shows the server message and changes no state.
		ToastUtils.showToast(dialog.context,msg);
	}
}
