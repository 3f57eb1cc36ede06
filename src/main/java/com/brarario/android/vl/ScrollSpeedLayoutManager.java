/*
 * Scroll distances are multiplied by speedFactor before the LinearLayoutManager scrolls.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 按系数缩放滚动距离的LayoutManager
 */
class ScrollSpeedLayoutManager extends LinearLayoutManager {

    final VLListView.ListViewWrapper wrapper;

    private double speedFactor = 1.5;

    ScrollSpeedLayoutManager(VLListView.ListViewWrapper wrapper, Context context) {
        super(context);
        this.wrapper = wrapper;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The scaled distance is truncated to int: dy 10 asks for 15, dy 3 for 4.
        int scroll = super.scrollVerticallyBy((int) (speedFactor * dy), recycler, state);
        // When the full scaled amount was used, the original dy is returned, telling RecyclerView
        // the request was consumed; if an edge cut it short, for example 6 of 15, that 6 is
        // returned.
        return scroll != (int) (speedFactor * dy) ? scroll : dy;
    }
}
