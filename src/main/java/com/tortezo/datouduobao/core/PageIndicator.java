/*
 * Draws one plain View per page, each with a fresh GradientDrawable background sized and coloured
 * from a PageIndicatorStyle. setCount rebuilds the children and setCurrentItem moves the
 * selection. Both end in updateDots, which restyles every dot, so the selected dot differs from
 * the others only by the style's values.
 */
package com.tortezo.datouduobao.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page, with the current page drawn in the selected style.
 */
public class PageIndicator extends LinearLayout {

	private PageIndicatorStyle style;
	private int count = 0;
	/**
	 * Index of the selected dot; it stays within 0 to count-1 whenever count is above 0.
	 */
	private int current = 0;

	public PageIndicator(Context context, PageIndicatorStyle style) {
		super(context);
		this.style = style;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public int getCount() {
		return count;
	}

	/**
	 * Rebuilds the dots; the current page moves back into range if it falls outside.
	 */
	public void setCount(int count) {
		this.count = count;
		removeAllViews();
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			addView(dot);
		}
		if (current >= count) {
			// Shrinking below the current page resets to the first dot, not the last: with current
			// at 4, setCount(3) selects 0.
			current = 0;
		}
		updateDots();
	}

	public void setCurrentItem(int position) {
		// Out-of-range positions are ignored, and the previous selection stays.
		if (position < 0 || position >= count) {
			return;
		}
		current = position;
		updateDots();
	}

	private void updateDots() {
		for (int i = 0; i < getChildCount(); i++) {
			boolean selected = i == current;
			View dot = getChildAt(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtil.dpToPx(selected ? style.selectedWidth : style.normalWidth),
					DensityUtil.dpToPx(selected ? style.selectedHeight : style.normalHeight));
			// A margin is set only before each dot after the first, so n dots have n-1 gaps and no
			// space at either end.
			params.leftMargin = i == 0 ? 0 : DensityUtil.dpToPx(style.spacing);
			dot.setLayoutParams(params);
			GradientDrawable drawable = new GradientDrawable();
			// Any shape value other than SHAPE_OVAL is drawn as a rectangle.
			drawable.setShape(style.shape == PageIndicatorStyle.SHAPE_OVAL ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
			drawable.setColor(selected ? style.selectedColor : style.normalColor);
			if (style.strokeWidth > 0) {
				drawable.setStroke(DensityUtil.dpToPx(style.strokeWidth), style.strokeColor);
			}
			dot.setBackgroundDrawable(drawable);
		}
	}
}
