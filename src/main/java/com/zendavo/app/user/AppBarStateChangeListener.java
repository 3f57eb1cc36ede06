/*
 * Turns an AppBarLayout's vertical offset into one of three states and calls the subclass's
 * onStateChanged only when the new state differs from the last one stored, so repeated offsets
 * within one state fire nothing. The state starts as IDLE, so a first offset between the ends
 * reports nothing.
 */
package com.zendavo.app.user;

import android.support.design.widget.AppBarLayout;

/**
 * Reports whether the AppBarLayout is fully expanded, fully collapsed or in between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener{
    public enum AppBarState {
        EXPANDED,   // 完全展开
        COLLAPSED,  // 完全重叠
        IDLE        // 中间态
    }
    private AppBarState state;

    public AppBarStateChangeListener(){
        super();
        state = AppBarState.IDLE;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (state != AppBarState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarStateChangeListener.AppBarState.EXPANDED);
            }
            state = AppBarState.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (state != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarStateChangeListener.AppBarState.COLLAPSED);
            }
            state = AppBarState.COLLAPSED;
        } else {
            if (state != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarStateChangeListener.AppBarState.IDLE);
            }
            state = AppBarState.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
