/*
 * Centered notice with a single OK button that closes it. The shorter constructors fill in the
 * default layout, a 255 dp width converted to pixels, center gravity and the center animation, and
 * the full constructor applies these to the window.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.brarario.android.vl.DensityUtils;

public class LiveStopDialog extends Dialog implements View.OnClickListener {

	private TextView okText;
	Context context;

	public LiveStopDialog(Context context) {
		this(context, R.layout.dialog_live_stop_hint);
	}

	public LiveStopDialog(Context context, int layoutId) {
		this(context, layoutId, DensityUtils.dpToPx(255.0F), LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
	}

	/**
	 * Any layout passed in must contain a tv_ok view, because the OK listener is attached to it
	 * without a null check. The back key and outside touches also cancel the dialog.
	 */
	public LiveStopDialog(Context context, int layoutId, int width, int height, int gravity, int animStyle) {
		super(context, R.style.giftdialog);
		this.context = context;
		setContentView(layoutId);
		Window window = getWindow();
		LayoutParams params = window.getAttributes();
		// A value of zero skips the window animation.
		if (animStyle != 0) {
			window.setWindowAnimations(animStyle);
		}
		window.setBackgroundDrawableResource(android.R.color.transparent);
		params.width = width;
		params.height = height;
		params.gravity = gravity;
		window.setAttributes(params);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		okText = (TextView) findViewById(R.id.tv_ok);
		okText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (MiscUtils.isFastClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_ok:
			if (isShowing()) {
				dismiss();
			}
			break;
		}
	}

}
