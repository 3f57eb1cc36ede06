/*
 * Handles a click on one of the indicator's title views. If title clicks are enabled, it selects
 * the title whose id matches the clicked view, clears the others and reports that title's index to
 * the indicator's listener.
 */
package com.zendavo.app.view;

import android.view.View;

class TitleClickListener implements View.OnClickListener {

    final ViewPagerTitleIndicator indicator;
    TitleClickListener(ViewPagerTitleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        // 判断是否支持点击操作
        if (indicator.clickTitleEnable) {
            int childrenCount = indicator.titleContainer.getChildCount();
            for (int i = 0; i < childrenCount; i++) {
                View child = indicator.titleContainer.getChildAt(i);
                // Titles get their index as id in createTitleView, so matching ids finds the
                // clicked title; the indicator bar is not moved here.
                if (child.getId() != v.getId()) {
                    child.setSelected(false);
                } else {
                    child.setSelected(true);
                    if (indicator.titleSelectListener != null) {
                        indicator.titleSelectListener.onTitleSelected(i);
                    }
                }
            }
        }
    }
}
