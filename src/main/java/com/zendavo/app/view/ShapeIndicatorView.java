/*
 * Draws a pill-shaped bar whose left and right edges copy those of the selected tab's view in the
 * TabLayout's first child, the tab strip. The bar's height is this view's full height.
 * setupWithTabLayout registers this view as a tab-selection listener and adds a
 * ScrollSyncListener, built with this view, to the tab layout's view-tree scroll events. It also
 * posts a SelectTabRunnable, so the first placement runs after the call returns. updateIndicator
 * uses the tab view's left and right in the strip's own coordinates.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.R;

/**
 * A rounded bar drawn under the selected tab of a TabLayout; it follows tab selection and the tab
 * strip's horizontal scroll.
 */
public class ShapeIndicatorView extends View implements TabLayout.OnTabSelectedListener {
    TabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();

    public ShapeIndicatorView(Context context) {
        this(context, null);
    }

    public ShapeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.view_indicator));
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.getViewTreeObserver().addOnScrollChangedListener(new ScrollSyncListener(this));
        post(new SelectTabRunnable(this));
    }

    /**
     * Moves the bar under the tab's view; a tab with no laid-out view leaves it where it is.
     */
    void updateIndicator(TabLayout.Tab tab) {
        // Does nothing before setupWithTabLayout, or while the TabLayout has no children.
        if (tab == null || tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        // The first child is cast to a ViewGroup and read as the row of tab views.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        View tabView = strip.getChildAt(tab.getPosition());
        if (tabView == null) {
            return;
        }
        // Uses this view's height at the time of the call; a call before layout gives a
        // zero-height bar, which draws nothing.
        indicatorRect.set(tabView.getLeft(), 0, tabView.getRight(), getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height rounds the ends fully; before the first update the rectangle
        // is empty.
        float radius = indicatorRect.height() / 2;
        canvas.drawRoundRect(indicatorRect, radius, radius, paint);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateIndicator(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
