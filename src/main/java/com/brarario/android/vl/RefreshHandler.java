/*
 * Steps the pulled header or footer of a VLRefreshLayout back toward zero by one step each time a
 * message arrives. The step grows with how far the layout is pulled, and the scroll timer is
 * canceled when the offset reaches a trigger height in states 2 or 4, or reaches zero.
 */
package com.brarario.android.vl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RefreshHandler extends Handler {
    final VLRefreshLayout layout;

    RefreshHandler(VLRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // pullStep is 8 + 5*tan(pi/2 * pulled/measuredHeight): a pull of 0 gives 8 px and a pull
        // of half the height gives tan(pi/4)=1, so 13 px, growing quickly as the pull nears the
        // full height.
        layout.pullStep = (float) (8.0 + 5.0 * Math.tan(Math.PI / 2 / (double) layout.getMeasuredHeight() * (double) (layout.headerOffset + Math.abs(layout.footerOffset))));

        if (!layout.holdingPosition) {
            // In state 2 the header is set to its trigger height and the timer stops; in state 4
            // the footer is handled the same way, with footerOffset being negative.
            if (layout.state == 2 && layout.headerOffset <= layout.headerTriggerHeight) {
                layout.headerOffset = layout.headerTriggerHeight;
                layout.scrollTimer.cancel();
            } else if (layout.state == 4 && -layout.footerOffset <= layout.footerTriggerHeight) {
                layout.footerOffset = -layout.footerTriggerHeight;
                layout.scrollTimer.cancel();
            }
        }

        if (layout.headerOffset > 0.0F) {
            layout.headerOffset -= layout.pullStep;
            // onPull is only called once the header offset is more than 20 px below the header
            // view's height.
            if (layout.header != null && layout.headerOffset < layout.header.getHeaderView().getHeight() - 20)
                layout.header.onPull(layout.headerOffset);
        } else if (layout.footerOffset < 0.0F) layout.footerOffset += layout.pullStep;

        // Overshooting past zero is clamped back; states 2 and 4 are kept, and any other state is
        // reset to 0.
        if (layout.headerOffset < 0.0F) {
            layout.headerOffset = 0.0F;
            if (layout.state != 2 && layout.state != 4)
                layout.setState(0);
            layout.scrollTimer.cancel();
            layout.requestLayout();
        }
        if (layout.footerOffset > 0.0F) {
            layout.footerOffset = 0.0F;
            if (layout.state != 2 && layout.state != 4)
                layout.setState(0);
            layout.scrollTimer.cancel();
            layout.requestLayout();
        }

        Log.d("handle", "handle");

        layout.requestLayout();

        // The timer also stops once both offsets are zero.
        if (layout.headerOffset + Math.abs(layout.footerOffset) == 0) layout.scrollTimer.cancel();
    }
}
