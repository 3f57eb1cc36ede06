/*
 * Animation listener for LiveHotRankingDialog that logs start and end and, on end, applies the
 * visibility chosen at construction to the animated view. The view's visibility therefore changes
 * only once the animation completes, not when it starts.
 */
package com.zendavo.app.live.view.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.brarario.android.vl.Checks;

class AnimationVisibilityListener implements Animation.AnimationListener {
	final LiveHotRankingDialog dialog;
	final View view;
	final int visibility;
	AnimationVisibilityListener(LiveHotRankingDialog dialog, View view, int visibility) {
		this.dialog = dialog;
		this.view = view;
		this.visibility = visibility;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		Checks.log("动画开始", new Object[0]);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Checks.log("动画结束", new Object[0]);
		this.view.setVisibility(visibility);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
