/*
 * A bottom-anchored exit dialog built on StandardDialog, spanning the screen width less 20 dp,
 * with wrap-content height and the DialogMoveAnimationBottom style. Tapping the cancel text
 * dismisses it. While it is started, it also closes itself when event 32784 arrives.
 */
package com.zendavo.app.live.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendavo.app.StandardDialog;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.EventBus;

public class LiveExitDialog extends StandardDialog implements View.OnClickListener,
		EventBus.EventListener {
	private TextView cancelText;
	private Context context;

	public LiveExitDialog(Context context) {
		this(context, R.layout.dialog_live_exit);
	}

	private LiveExitDialog(Context context, int layoutId) {
		// -2 is WRAP_CONTENT, so the height follows the layout's content.
		this(context, layoutId, DensityUtils.getScreenWidth(context)- DensityUtils.dpToPx(20), -2);
	}

	private LiveExitDialog(Context context, int layoutId, int width, int height) {
		this(context, layoutId, width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				R.style.DialogMoveAnimationBottom);
	}

	private LiveExitDialog(Context context, int layoutId, int width,
			int height, int gravity, int anmi) {
		super(context, layoutId, width, height, gravity, anmi);
		this.context = context;
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		cancelText.setOnClickListener(this);
		// Registered while showing; see onStart and onStop.

	}

	@Override
	protected void onStart() {
		super.onStart();
		FLApplication.getInstance().getEventBus().register(LiveExitDialog.this, 32784);
	}

	@Override
	protected void onStop() {
		FLApplication.getInstance().getEventBus().unregister(LiveExitDialog.this);
		super.onStop();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_cancel:
			// The isShowing check makes a click on an already dismissed dialog do nothing.
			if (isShowing()) {
				dismiss();
			}
			break;

		}

	}

	@Override
	public void onEvent(int what, Object data) {
		switch (what) {
		case 32784:
			// Dismisses only when the dialog was built with an Activity context that is not
			// finishing and the dialog is showing; in every other case the event is ignored.
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing() && LiveExitDialog.this != null
                        && isShowing()) {
					dismiss();
				}
			}
			break;

		}
	}
}
