/*
 * Touch listener for RechargeActivity's scroll area that makes any touch clear the edit focus.
 */
package com.zendavo.app.user;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clears edit focus on any touch without consuming the event.
 */
class RechargeScrollTouchListener implements View.OnTouchListener
{
    final RechargeActivity activity;

    RechargeScrollTouchListener(RechargeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // This runs for every event of a gesture (down, move and up), so focus is dropped as soon
        // as a finger lands.
        activity.clearEditFocus();
        // Returning false lets the touched view still handle the event normally.
        return false;
    }
}
