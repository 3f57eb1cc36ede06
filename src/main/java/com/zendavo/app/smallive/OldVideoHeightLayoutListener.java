/*
 * One-shot global layout listener that sets the bottom bar's height from the screen size and then
 * detaches itself.
 */
package com.zendavo.app.smallive;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.brarario.android.vl.DensityUtils;

class OldVideoHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final OldVideoUpLoadActivity activity;

    OldVideoHeightLayoutListener(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before the params are set, because the relayout this causes would otherwise run
        // the sizing again.
        activity.bottomBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // For example, on a 1080x1920 screen, 1080 * 4 / 3 = 1440, leaving 480 px. The multiply
        // happens first, so integer division truncates only once.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.bottomBar.getLayoutParams();
        // Fill the space left below a 3:4 preview area
        lp.height = DensityUtils.getScreenHeight(activity) - DensityUtils.getScreenWidth(activity) * 4/3;
        activity.bottomBar.setLayoutParams(lp);
    }
}
