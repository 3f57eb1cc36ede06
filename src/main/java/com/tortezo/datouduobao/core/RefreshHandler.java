/*
 * Runs on each RefreshTimer tick and moves the layout's offsets one step toward zero. While a
 * refresh or load is in progress it holds the header or footer at its trigger height, and it stops
 * the timer once they settle.
 */
package com.tortezo.datouduobao.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RefreshHandler extends Handler{
    final DTRefreshLayout layout;

    RefreshHandler(DTRefreshLayout owner) {
        layout = owner;
    }


    @Override
    public void handleMessage( Message msg) {
        // The step grows with exposure, 8 + 5·tan(π/2·offset/height): 8 px per tick at rest and 13
        // at half the height.
        layout.scrollSpeed = (float) (8 + 5 * Math

                .tan(Math.PI / 2 / layout.getMeasuredHeight()
                        * (layout.headerOffset + Math.abs(layout.footerOffset))));

        // Unless the user dragged during the work, a header at or below the trigger while
        // REFRESHING snaps to the trigger height and the timer stops, and the footer does the same
        // while LOADING; the step below still runs on this tick.
        if (!layout.refreshing) {
            if (layout.state == layout.STATE_REFRESHING && layout.headerOffset <= layout.headerTriggerHeight) {
                layout.headerOffset = layout.headerTriggerHeight;

                layout.refreshTimer.stop();
            } else if (layout.state == layout.STATE_LOADING && -layout.footerOffset <= layout.footerTriggerHeight) {
                layout.footerOffset = -layout.footerTriggerHeight;
                layout.refreshTimer.stop();
            }
        }

        // Only one side moves per tick, and the header takes priority.
        if (layout.headerOffset > 0) {
            layout.headerOffset -= layout.scrollSpeed;
            // onScrollBack fires only once the offset is 20 px below the header view's height.
            if (layout.header != null && layout.headerOffset < layout.header.getHeaderView().getHeight() - 20) {
                layout.header.onScrollBack(layout.headerOffset);
            }
        } else if (layout.footerOffset < 0) {
            layout.footerOffset += layout.scrollSpeed;
        }
        // Overshooting zero clamps the offset, returns to CALM unless refreshing or loading, and
        // stops the timer.
        if (layout.headerOffset < 0) {
            layout.headerOffset = 0;
            if (layout.state != layout.STATE_REFRESHING && layout.state != layout.STATE_LOADING) {
                layout.setState(layout.STATE_CALM);
            }
            layout.refreshTimer.stop();
            layout.requestLayout();
        }
        if (layout.footerOffset > 0) {
            layout.footerOffset = 0;
            if (layout.state != layout.STATE_REFRESHING && layout.state != layout.STATE_LOADING) {
                layout.setState(layout.STATE_CALM);
            }
            layout.refreshTimer.stop();
            layout.requestLayout();
        }

        Log.d("handle","handle");
        layout.requestLayout();
        // The timer also stops when both offsets are exactly zero.
        if (layout.headerOffset + Math.abs(layout.footerOffset) == 0) {
            layout.refreshTimer.stop();
        }
    }
}
