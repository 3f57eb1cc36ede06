/*
 * Handles the result of ReportUserDialog's block request. On success it sets the dialog's
 * blacklisted flag and, if the user was followed, clears the follow flag and announces the change.
 * On failure it shows the returned data string as a toast.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.ShareListener;

class BlockUserCallback extends ShareListener<String> {
	final ReportUserDialog dialog;
	BlockUserCallback(ReportUserDialog dialog, Object share, int shareKey) {
		super(share, shareKey);
		this.dialog = dialog;
	}
	@Override
	protected void onResult(boolean succ) {
		if (succ) {
			dialog.blacklisted = true;
			
			if (dialog.userInfo.getIsfollow() == 1) {
				dialog.userInfo.setIsfollow(0);

				// The same event code and user object are sent on two buses, the app EventBus and
				// EventBusManager, so listeners on either one see the unfollow.
				FLApplication.getInstance().getEventBus().dispatch(32770, dialog.userInfo, null);
				EventMessage message = new EventMessage(32770);
				message.obj = dialog.userInfo;
				EventBusManager.getInstance().post(message);
			}
			((FLActivity)dialog.context).showToast("你咻的一下把Ta揣进了小黑屋~爽不爽！");
		}
        else {
            ((FLActivity) dialog.context).showToast(getData());
        }
	}
}
