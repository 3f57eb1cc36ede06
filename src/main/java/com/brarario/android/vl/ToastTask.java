/*
 * Task that shows the given text as a VLToast on the activity, using the default duration.
 */
package com.brarario.android.vl;

class ToastTask extends ActivityTask {
	
	final VLActivity activity;
	final String text;
	
	ToastTask(VLActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	protected void execute(boolean success) {
		VLToast.makeText(activity, text).show();
	}
}
