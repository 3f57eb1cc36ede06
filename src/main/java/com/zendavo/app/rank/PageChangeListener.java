/*
 * Keeps the tab bar in step with swipes: when the ViewPager selects a page, RankActivity.selectTab
 * highlights the tab at that position, and the other callbacks are empty.
 */
package com.zendavo.app.rank;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final RankActivity activity;
	
	PageChangeListener(RankActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		
		activity.selectTab(position);
	}

}
