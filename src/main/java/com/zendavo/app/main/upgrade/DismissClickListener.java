/*
 * Click listener that only dismisses the dialog it was built with; the upgrade dialog uses it for
 * its close button.
 */
package com.zendavo.app.main.upgrade;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final Dialog dialog;

	DismissClickListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
