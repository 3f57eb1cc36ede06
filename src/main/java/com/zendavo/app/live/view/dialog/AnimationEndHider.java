/*
 * Animation listener that ignores start and repeat events and, only when the animation ends,
 * passes the animated view on to ShareDialog2.rotateButtonOut so the next step runs after the
 * motion finishes.
 */
package com.zendavo.app.live.view.dialog;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndHider implements Animation.AnimationListener {
	final ShareDialog2 dialog;
	final View view;
	AnimationEndHider(ShareDialog2 dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.dialog.rotateButtonOut(view);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
