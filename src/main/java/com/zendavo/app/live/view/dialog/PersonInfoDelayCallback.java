/*
 * Deferred step of PersonInfoCallback that binds the parsed user info into the dialog unless its
 * Activity is finishing. Non-Activity contexts always bind.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;

import com.brarario.android.vl.ActivityTask;

class PersonInfoDelayCallback extends ActivityTask {
	final PersonInfoCallback parent;
	PersonInfoDelayCallback(PersonInfoCallback parent) {
		this.parent = parent;
	}
	@Override
	protected void execute(boolean cancel) {
		if(!(parent.dialog.getContext() instanceof Activity) || !((Activity)parent.dialog.getContext()).isFinishing())
			parent.dialog.bindUserInfo();
	}
}
