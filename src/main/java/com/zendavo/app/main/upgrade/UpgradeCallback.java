/*
 * Handles the upgrade check reply for MainActivity. The upgrade dialog is shown only while the
 * activity is neither destroyed nor paused. An is_force value of 1 makes the dialog forced; any
 * other value gives a dialog the user can close.
 */
package com.zendavo.app.main.upgrade;

import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.VLActivity;

final class UpgradeCallback extends SimpleResponseListener<UpgradeInfo> {
	final MainActivity activity;

	UpgradeCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UpgradeInfo model) {
		// A reply that arrives while the activity is paused is dropped and is not shown later.
		if (activity.getActivityState() == VLActivity.ActivityState.ActivityDestroyed || activity.getActivityState() == VLActivity.ActivityState.ActivityPaused) {
			return;
		}

		if (model.is_force == 1)
			// 升级
			UpgradeHelper.showUpgradeDialog(activity, true, model.upgradeurl, model.upgradetip, model.version);
		else
			UpgradeHelper.showUpgradeDialog(activity, false, model.upgradeurl, model.upgradetip, model.version);
	}

	@Override
	public void onError(ApiException e, int status, String rawMsg, UpgradeInfo model) {
		if (activity.getActivityState() == VLActivity.ActivityState.ActivityDestroyed || activity.getActivityState() != VLActivity.ActivityState.ActivityPaused) {
			return;
		}
	}
}
