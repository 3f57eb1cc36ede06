/*
 * Handles the result that opens a report dialog for LivePersonInfoDialog. It re-enables the report
 * button, replaces any open ReportUserDialog and, on success, opens a new one. A failed result
 * shows the message as a toast.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.FLActivity;
import com.brarario.android.vl.ShareListener;

class ShowReportDialogCallback extends ShareListener<Integer> {
	final LivePersonInfoDialog dialog;
	ShowReportDialogCallback(LivePersonInfoDialog dialog, Object share, int shareKey) {
		super(share, shareKey);
		this.dialog = dialog;
	}
	@Override
	protected void onResult(boolean finish) {
		dialog.reportButton.setClickable(true);
		dialog.reportButton.setEnabled(true);

		// When userInfo has not loaded, nothing happens beyond re-enabling the button.
		if(dialog.userInfo != null){
			// Any earlier report dialog is dismissed and cleared, so pendingTask holds at most
			// one.
			if(dialog.pendingTask != null){
				if(dialog.pendingTask.isShowing())
					dialog.pendingTask.dismiss();
				dialog.pendingTask = null;
			}
			if (finish) {
				// The integer data becomes the blacklisted flag; for example, 1 gives true and an
				// unblock label, while 0 gives false.
				dialog.pendingTask = new ReportUserDialog(dialog.context, dialog.userInfo, getData() != 0);
				dialog.pendingTask.show();
			} else {
				((FLActivity)dialog.context).showToast(getMessage());
			}
		}
	}

}
