/*
 * A plain ScrollView that answers the ScrollableChild questions from the owning DBScrollView. It
 * reads that view's headerReady and footerReady flags on each call, so whether it can scroll up or
 * down follows the owner's current state.
 */
package com.tortezo.datouduobao.main.view;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.tortezo.datouduobao.core.ScrollableChild;

public class DBScrollViewProxy extends ScrollView implements ScrollableChild {
    final DBScrollView scrollView;
    public DBScrollViewProxy(DBScrollView view, Context context) {
        super(context);
        this.scrollView = view;
    }

    @Override
    public boolean canScrollUp() {
        return this.scrollView.headerReady;
    }

    @Override
    public boolean canScrollDown() {
        return this.scrollView.footerReady;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }
}
