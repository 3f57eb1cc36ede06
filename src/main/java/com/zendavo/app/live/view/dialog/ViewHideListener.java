/*
 * Animation listener that ignores start and repeat events and, when an animation ends, passes the
 * same view back to owner.rotateButtonLoop, so each finished run calls back into the owner for
 * that view.
 */
package com.zendavo.app.live.view.dialog;

import android.view.View;
import android.view.animation.Animation;

class ViewHideListener implements Animation.AnimationListener {
	final ShareDialog2 owner;
	final View view;

	ViewHideListener(ShareDialog2 owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// DO NOTHING
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.rotateButtonLoop(view);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// DO NOTHING
	}
}
