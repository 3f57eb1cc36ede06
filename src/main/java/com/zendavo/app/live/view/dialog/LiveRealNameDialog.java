/*
 * Centered confirmation dialog that either closes or sends the user to UserAuthExplainActivity. It
 * registers for event 32784 on the app event bus as soon as it is built and unregisters when its
 * window is detached, so the registration runs from construction rather than from show. While it
 * is registered, that event closes the dialog if its Activity is still alive.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.userauth.UserAuthExplainActivity;
import com.brarario.android.vl.EventBus;

public class LiveRealNameDialog extends Dialog implements View.OnClickListener, EventBus.EventListener {
	private Context context;
	private TextView okText;
	private TextView cancelText;

	public LiveRealNameDialog(Context context) {
		this(context, R.layout.dialog_live_real_name, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	private LiveRealNameDialog(Context context, int layoutId, int width, int height) {
		this(context, layoutId, width, height, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
	}

	/**
	 * Every public constructor ends here: wrapped size, centered, a transparent window background,
	 * the animation style applied only when nonzero, and cancelling by back key or outside touch
	 * allowed.
	 */
	private LiveRealNameDialog(Context context, int layoutId, int width, int height, int gravity, int animStyle) {
		super(context, R.style.hotdialog);
		this.context = context;
		setContentView(layoutId);
		Window window = getWindow();
		LayoutParams params = window.getAttributes();
		if (animStyle != 0) {
			window.setWindowAnimations(animStyle);
		}
		window.setBackgroundDrawableResource(R.color.transparent);
		params.width = width;
		params.height = height;
		params.gravity = gravity;
		window.setAttributes(params);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		// Registration starts here rather than on show; onDetachedFromWindow is the only place
		// that removes it.
		FLApplication.getInstance().getEventBus().register(this, 32784);
		initViews();
	}

	private void initViews() {
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		cancelText.setOnClickListener(this);
		okText = (TextView) findViewById(R.id.tv_ok);
		okText.setOnClickListener(this);
	}

	@Override
	public void onEvent(int type, Object args) {
		switch (type) {
		case 32784:
			// Dismisses only when the context is an Activity that is not finishing and the dialog
			// is currently showing.
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (activity != null && activity.isFinishing() == false && this != null && isShowing()) {
					dismiss();
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (MiscUtils.isFastClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_cancel:
			if (isShowing()) {
				dismiss();
			}
			break;
		case R.id.tv_ok: {
			// Starts the explanation screen first and then closes this dialog.
			context.startActivity(new Intent(context, UserAuthExplainActivity.class));
			dismiss();
		}
			break;
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Unregisters before handing off to the superclass.
		FLApplication.getInstance().getEventBus().unregister(this);
		super.onDetachedFromWindow();
	}

}
