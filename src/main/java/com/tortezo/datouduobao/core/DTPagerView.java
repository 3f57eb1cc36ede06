/*
 * Wraps a ViewPager that covers this layout and adds two things the plain pager lacks: a fixed
 * page-turn duration, set by swapping the pager's private scroller through reflection, and timed
 * page turns, posted as tasks to TaskScheduler. Pages are set by handing the pager a new adapter
 * built from either a view array or a PageProvider. One PagerPageChangeListener, attached in init,
 * is built with this view. The listener fields and the indicator are package-visible, so other
 * classes in this package can reach them.
 */
package com.tortezo.datouduobao.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Hosts one ViewPager that fills this layout. Pages come from a view array or a PageProvider; the
 * pager can turn its pages by itself and forwards page events to its listeners and indicator.
 */
public class DTPagerView extends RelativeLayout {

	ViewPager viewPager;
	/**
	 * Read each time scheduleAutoScroll posts a task, so a change applies to the next posted turn
	 * and not to one already waiting.
	 */
	int autoScrollInterval = 0;
	/**
	 * Guards setAutoScroll, so repeated calls or a changed interval do not start a second chain of
	 * posted turns.
	 */
	boolean autoScrolling = false;
	OnPageSelectedListener pageSelectedListener;
	OnPageScrolledListener pageScrolledListener;
	PageIndicator indicator;

	public DTPagerView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * @param scrollDuration milliseconds a smooth page turn takes
	 */
	public DTPagerView(Context context, int scrollDuration) {
		super(context);
		init(context);
		// Runs after init, because the scroller being replaced belongs to the pager that init
		// creates.
		setScrollDuration(scrollDuration);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		addView(viewPager, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		viewPager.addOnPageChangeListener(new PagerPageChangeListener(this));
	}

	/**
	 * ViewPager has no setter for its page-turn speed, so its scroller is replaced.
	 */
	private void setScrollDuration(int duration) {
		try {
			// Both fields are looked up by their private names; if either is missing, the catch
			// logs the error and the pager keeps its default speed.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			// The static interpolator is read with a null receiver and passed on, so only the
			// duration changes and the easing curve stays the same.
			field.set(viewPager, new FixedDurationScroller(getContext(), (Interpolator) interpolator.get(null), duration));
		} catch (Exception e) {
			Logger.error("pager scroll duration not set: %s", e.toString());
		}
	}

	public void setPages(View[] views) {
		// Each call builds a new adapter, replacing whatever pages were set before.
		viewPager.setAdapter(new ViewArrayPagerAdapter(views));
	}

	public void setPages(PageProvider provider) {
		viewPager.setAdapter(new ProviderPagerAdapter(provider));
	}

	public void setPageChangeListener(OnPageSelectedListener listener) {
		pageSelectedListener = listener;
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
	}

	public void setCurrentItem(int item, boolean smooth) {
		viewPager.setCurrentItem(item, smooth);
	}

	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}

	public void setOffscreenPageLimit(int limit) {
		viewPager.setOffscreenPageLimit(limit);
	}

	/**
	 * Turns to the next page every interval milliseconds; 0 stops after the pending turn. Only one
	 * turn is pending at a time.
	 */
	public void setAutoScroll(int interval) {
		autoScrollInterval = interval;
		// A chain starts only when none is running and the interval is positive. For example,
		// setAutoScroll(3000) followed by setAutoScroll(5000) posts once, and the second call only
		// updates the interval that the next scheduleAutoScroll reads.
		if (!autoScrolling && interval > 0) {
			autoScrolling = true;
			scheduleAutoScroll();
		}
	}

	final void scheduleAutoScroll() {
		TaskScheduler.INSTANCE.postTask(autoScrollInterval, 0, new AutoScrollTask(this));
	}

	private static class FixedDurationScroller extends Scroller {
		private final int duration;

		FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
			super(context, interpolator);
			this.duration = duration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
			// ViewPager passes its own computed duration as the fifth argument; it is dropped so
			// that every smooth turn takes the fixed duration.
			super.startScroll(startX, startY, dx, dy, duration);
		}
	}
}
