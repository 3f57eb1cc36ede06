/*
 * Handles the result of ReportUserDialog's unblock request. Success clears the blacklisted flag
 * and shows a toast. Failure shows the returned data string. Unlike blocking, no follow state or
 * bus events change.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.FLActivity;
import com.brarario.android.vl.ShareListener;

class UnblockUserCallback extends ShareListener<String> {
	final ReportUserDialog dialog;
	UnblockUserCallback(ReportUserDialog dialog, Object share, int shareKey) {
		super(share, shareKey);
		this.dialog = dialog;
	}
	@Override
	protected void onResult(boolean succ) {
		if (succ) {
			dialog.blacklisted = false;
			((FLActivity)dialog.context).showToast("取消拉黑成功");
		}
        else {
            ((FLActivity) dialog.context).showToast(getData());
        }
	}
}
