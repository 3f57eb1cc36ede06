/*
 * Records each item's new checked state in a shared boolean array as the user toggles it in a
 * multi-choice dialog.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	final boolean[] checked;

	MultiChoiceListener(boolean[] checked) {
		this.checked = checked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// Indexes past the end of the array are ignored, so a longer list than the array cannot
		// throw.
		if (which < this.checked.length) {
			this.checked[which] = isChecked;
		}
	}
}
