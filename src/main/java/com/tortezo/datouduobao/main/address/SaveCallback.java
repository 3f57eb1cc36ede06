/*
 * Completion handler for the address save started by DBAddressEditView. The saving flag is cleared
 * first, so another save is possible after either outcome. On failure the error message is
 * toasted. On success it toasts, then either binds the new address to useAfterSave through UserApi
 * or finishes the activity.
 */
package com.tortezo.datouduobao.main.address;

import android.app.Activity;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.plugins.AppGlobals;

/**
 * 地址保存回调
 */
 class SaveCallback extends AsyncRequest<DBAddress> {
	final DBAddressEditView editView;

	SaveCallback(DBAddressEditView editView, Object obj, int flag) {
		super(obj, flag);
		this.editView = editView;
	}

	@Override
	protected void onResult(boolean ok) {
		editView.saving = false;
		if (ok) {
			ToastHelper.makeToastCompat(editView.getContext(), "保存成功", 1)
					.show();
			// Here the activity is not finished directly; SaveDelayCallback schedules that only
			// after the bind succeeds.
			if (editView.useAfterSave != 0) {
				AppGlobals.getService(UserApi.class)
						.bindAddress(editView.useAfterSave,
								getResult().addr_id, "",
								new SaveDelayCallback(this, editView.getContext(), 0));
			} else {
				// Event 4085 carries the saved address only in the finishOnSave case; it is
				// published before finish().
				if (editView.finishOnSave) {
					AppGlobals.getEventDispatcher().publish(4085, getResult(),
							null);
				}
				((Activity) editView.getContext()).finish();
			}
		} else {
			ToastHelper.makeToastCompat(editView.getContext(), getErrorMessage(),
					1).show();
		}
	}
}
