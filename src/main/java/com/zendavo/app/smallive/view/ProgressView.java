/*
 * Recording progress bar that fills from left to right with a centred mm:ss label. start() stamps
 * startTime; while running, each onDraw derives elapsedTime from the clock, clamps it to
 * maxDuration and fires the listener callbacks. stop() freezes the bar, keeping it only if the
 * threshold was passed, and reset() clears it. Messages to ProgressViewHandler are posted on
 * start, stop and attach, and the detached and running flags are shared with that handler.
 */
package com.zendavo.app.smallive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zendavo.app.R;
import com.brarario.android.vl.DensityUtils;

public class ProgressView extends View {

	private Paint progressPaint;
	private Paint tickPaint;
	private Paint overlayPaint;
	private Paint dividerPaint;
	private Paint overflowPaint;
	private Paint textPaint;
	private int strokeWidth;
	private int maxDuration;   // millis
	private long startTime;
	/**
	 * Threshold at which the fill changes paint and onFiveSecondsReached fires.
	 */
	private long thresholdMillis = 5 * 1000;

	private long elapsedTime;

	boolean paused;
	boolean running;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// Still draws after stop while elapsedTime is above 0, which keeps a finished bar visible.
		if (running || elapsedTime > 0) {
			int itemWidth = 0;
			int maxDuration = this.maxDuration;
			// startTime is 0 after stop or reset, so elapsedTime is then left frozen instead of
			// being recomputed.
			if (startTime != 0) {
				elapsedTime = System.currentTimeMillis() - startTime;
			}
			if (elapsedTime >= maxDuration) {
				elapsedTime = maxDuration;
				// The finished flag makes this callback fire once per start(), even though onDraw
				// keeps running at the cap.
				if (stateListener != null && !finished) {
					stateListener.onMaxDurationReached();
					finished = true;
				}
			}
			if (elapsedTime >= thresholdMillis && stateListener != null && !thresholdReached) {
				stateListener.onFiveSecondsReached();
				thresholdReached = true;
			}
			// Example: maxDuration 15000, elapsed 6000 and width 1000 give 0.4, so a 400 px fill
			// drawn with overflowPaint because 6000 exceeds 5000.
			float elapsedPercents = elapsedTime * 1.0f / maxDuration;
			itemWidth = itemWidth + (int) (width * elapsedPercents);

			// 是否到阈值
			if (elapsedTime > thresholdMillis) {
				canvas.drawRect(0, 0, itemWidth, height, overflowPaint);
			} else {
				canvas.drawRect(0, 0, itemWidth, height, progressPaint);
			}
		}

		// 时间
		Rect rect = new Rect();
		textPaint.setTextSize(DensityUtils.dpToPx(10));
		// Must run before getTextBounds, because timeText is null until it is first set; at 0 ms
		// it becomes "00:00".
		updateTimeText();
		textPaint.getTextBounds(timeText, 0, timeText.length(), rect);
		// Offsets by the centre of the text bounds, so the glyphs are centred on both axes, not
		// just placed from the baseline.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(timeText, x, y, textPaint);
	}

	public ProgressView(Context context) {
		super(context);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		progressPaint = new Paint();
		overflowPaint = new Paint();
		dividerPaint = new Paint();
		tickPaint = new Paint();
		overlayPaint = new Paint();
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		strokeWidth = DensityUtils.dpToPx(2);

		setBackgroundResource(R.color.harf_transparent);
		progressPaint.setColor(getResources().getColor(R.color.camera_progress_overflow));
		progressPaint.setStyle(Paint.Style.FILL);

		overflowPaint.setColor(getResources().getColor(R.color.video_upload_back_normal));
		overflowPaint.setStyle(Paint.Style.FILL);

		dividerPaint.setColor(getResources().getColor(R.color.camera_progress_overflow));
		dividerPaint.setStyle(Paint.Style.FILL);

		tickPaint.setColor(getResources().getColor(R.color.camera_progress_three));
		tickPaint.setStyle(Paint.Style.FILL);

		overlayPaint.setColor(getResources().getColor(R.color.camera_progress_overflow));
		overlayPaint.setStyle(Paint.Style.FILL);
	}

	private static final int MSG_IDLE = 0;
	private static final int MSG_RUNNING = 1;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		detached = false;
		handler.sendEmptyMessage(MSG_IDLE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		handler.removeMessages(MSG_IDLE);
	}

	private ProgressListener stateListener;
	private boolean thresholdReached;
	private boolean finished;
	boolean detached;
	private Handler handler = new ProgressViewHandler(this);
	private String timeText;

	private void updateTimeText() {
		// Example: 7500 ms gives 7 and "00:07"; 12000 ms gives "00:12"; 75000 ms gives 75, wrapped
		// to 15, and "00:15".
		int seconds = (int) (elapsedTime / 1000);
		if (seconds > 60) {
			seconds = seconds % 60;
		}
		if (seconds < 10) {
			timeText = "00:0" + seconds;
		} else if (seconds >= 10 && seconds < 60) {
			timeText = "00:" + seconds;
		}
	}

	public void setMaxDuration(int maxDuration) {
		this.maxDuration = maxDuration;
	}

	public void start() {
		// A fresh start clears both one-shot callback flags, so each recording can fire them
		// again.
		startTime = System.currentTimeMillis();
		running = true;
		finished = false;
		thresholdReached = false;
		detached = true;
		handler.sendEmptyMessage(MSG_RUNNING);
	}

	public void reset() {
		startTime = 0;
		// Leaves running untouched, so clearing the bar after stop() is what stops it drawing.
		elapsedTime = 0;
	}

	public void stop() {
		detached = false;
		running = false;
		startTime = 0;
		handler.removeMessages(MSG_RUNNING);
		handler.sendEmptyMessage(MSG_IDLE);
		// A recording shorter than the threshold is discarded visually: zero elapsed time hides
		// the bar, while a longer one stays drawn.
		if (elapsedTime < thresholdMillis) {
			elapsedTime = 0;
		}
	}

	public void setOnStateChangeListener(ProgressListener listener) {
		this.stateListener = listener;
	}

	public interface ProgressListener {
		void onFiveSecondsReached();
		void onMaxDurationReached();
	}
}
