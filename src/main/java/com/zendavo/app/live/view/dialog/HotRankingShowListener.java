/*
 * Task for LiveHotRankingDialog that starts its translate animation on shareLayout, passing the
 * layout's height, 1000 and View.VISIBLE. A non-Activity context is let through, and only a
 * finishing Activity stops it.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.view.View;

import com.brarario.android.vl.ActivityTask;

class HotRankingShowListener extends ActivityTask {
	final LiveHotRankingDialog dialog;
	HotRankingShowListener(LiveHotRankingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	protected void execute(boolean cancel) {
		if(!(dialog.getContext() instanceof Activity) || !((Activity)dialog.getContext()).isFinishing())
			dialog.startTranslateAnimation(dialog.shareLayout, 0, 0, dialog.shareLayout.getHeight(), 0, 1000, View.VISIBLE);
	}
}
