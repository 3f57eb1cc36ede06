/*
 * Keeps the detail page's tab underline in step with ViewPager swipes by translating the
 * underline's image matrix. When a page is selected, it switches the highlighted tab through
 * selectTab.
 */
package com.zendavo.app.user;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;

/**
 * Listener类用于用户详情页面ViewPager的页面切换事件，
 * 滑动时平移导航横线，选择新页面时调用activity的selectTab()方法。
 */
class DetailPageChangeListener implements ViewPager.OnPageChangeListener {

    private final DetailBaseActivity activity;

    DetailPageChangeListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Matrix matrix = new Matrix();
        // 使用tabWidth、当前位置position与滑动比例positionOffset来决定平移的宽度，
        // 视觉效果就是导航横线会一直跟随手指移动
        matrix.setTranslate(activity.tabWidth * position, 0);
        // The offset is the base position plus the fraction of the next tab. For example, with
        // tabWidth 200, position 1 and offset 0.5, the line sits at 200 + 100 = 300.
        matrix.postTranslate(activity.tabWidth * positionOffset, 0);
        activity.tabLine.setImageMatrix(matrix);
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
