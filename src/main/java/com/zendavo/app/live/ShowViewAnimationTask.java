/*
 * Restarts its ScaleAnimationListener's scale animation on yaoDuoBaoButton, only while the
 * activity is not finishing and the button is VISIBLE. Returning without restarting ends the
 * animation loop.
 */
package com.zendavo.app.live;

import android.view.View;

import com.brarario.android.vl.ActivityTask;

class ShowViewAnimationTask extends ActivityTask {
    final ScaleAnimationListener parent;

    ShowViewAnimationTask(ScaleAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    protected void execute(boolean timeout) {
        if (!parent.activity.isFinishing() && parent.activity.yaoDuoBaoButton.getVisibility() == View.VISIBLE) {
            parent.activity.yaoDuoBaoButton.startAnimation(parent.animation);
        }
    }
}
