/*
 * VideoView whose measured size can be pinned: after the normal measurement, a non-zero fixed
 * width and height set with setFixedSize replace the result.
 */
package com.zendavo.app.smallive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UpLoadVideoView extends VideoView {


	public UpLoadVideoView(Context context) {
		super(context);
	}

	public UpLoadVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpLoadVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private int fixedWidth = 0;
	private int fixedHeight = 0;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Both values must be non-zero; if either is 0, the size from super.onMeasure stands.
		if (fixedWidth != 0 && fixedHeight != 0) {
			setMeasuredDimension(fixedWidth, fixedHeight);
		}
	}

	/**
	 * 设置固定的测量尺寸，宽或高为0时使用默认测量结果
	 */
	public void setFixedSize(int width, int height) {
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("Size cannot be negative.");
		}
		this.fixedWidth = width;
		this.fixedHeight = height;
		// Triggers a new measure pass so the new size takes effect.
		requestLayout();
	}
}
