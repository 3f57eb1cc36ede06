/*
 * Publish button that doubles as an upload progress bar, drawing a centred text over the
 * ProgressBar. The progress value also carries two sentinels, -1 for "publish" and -2 for
 * "published", which choose a fixed label. setTrueProgress records the real target and restarts
 * UploadProgressHandler with a step delay derived from the remaining gap. Every setProgress call
 * rebuilds the label before the base class stores the value.
 */
package com.zendavo.app.smallive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zendavo.app.R;
import com.brarario.android.vl.DensityUtils;

public class UpLoadProgressBar extends ProgressBar {

	public static final int STATE_PUBLISH = -1;
	public static final int STATE_PUBLISHED = -2;
	Paint textPaint;

	String text;

	/**
	 * Example: at 20 with a target of 70, stepDelay is 500 / 50 = 10. Any value at or below 0,
	 * including the sentinels, is first reset to 0.
	 */
	public void setTrueProgress(int trueProgress) {
		this.trueProgress = trueProgress;
		if (getProgress() <= 0) {
			setProgress(0);
		}
		if (this.trueProgress > getProgress()) {
			// Integer division: a gap larger than 500 gives a delay of 0.
			stepDelay = 500 / (this.trueProgress - getProgress());
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessage(0);
		}
	}

	int trueProgress;
	long stepDelay = 100;

	Handler handler = new UploadProgressHandler(this);

	public UpLoadProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public UpLoadProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public UpLoadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	@Override
	public synchronized void setProgress(int progress) {
		if (progress != -1 && progress != -2) {
			setText(progress);
			super.setProgress(progress);
		} else {
			// A sentinel cancels pending handler work, so queued steps can't overwrite the publish
			// or published label.
			handler.removeCallbacksAndMessages(null);
			setText(progress);
			super.setProgress(progress);
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		textPaint.setTextSize(DensityUtils.dpToPx(19));
		textPaint.getTextBounds(text, 0, text.length(), rect);
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(text, x, y, textPaint);
	}

	private void initPaint() {
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
	}

	private void refreshText() {
		int progress = getProgress();
		setText(progress);
	}

	private void setText(int progress) {
		if (progress == STATE_PUBLISH) {
			// textPaint may still be null here, because the constructors call initPaint only after
			// super returns.
			if (textPaint != null)
				textPaint.setColor(Color.WHITE);
			text = "发布";
		} else if (progress == STATE_PUBLISHED) {
			if (textPaint != null)
				textPaint.setColor(Color.WHITE);
			text = "发布成功";
		} else {
			if (textPaint != null)
				textPaint.setColor(getContext().getResources().getColor(R.color.video_upload_progress_text));
			// Example: 30 of a max of 200 gives 30 * 100 / 200 = 15, so "发布中 15%".
			text = "发布中 " + String.valueOf((progress * 100 / getMax())) + "%";
		}
	}
}
