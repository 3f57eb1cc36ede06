/*
 * Callback for a follow request made from RankActivity: the one-argument success shows a toast on
 * that activity, and the two-argument success does nothing.
 */
package com.zendavo.app.rank;

import com.zendavo.app.module.follow.FollowManager;

class FollowListener implements FollowManager.FollowCallback {

	final RankActivity activity;
	
	FollowListener(RankActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String followedUid) {
		
		activity.showToast("关注成功");
	}
	
	@Override
	public void onSuccess(String followedUid, String arg1) {
		
	}

}
