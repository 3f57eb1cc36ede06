/*
 * Switches the replay screen to its stream-stopped state: it shows the stopped state, puts the
 * looker stop view into the parent layout and releases media.
 */
package com.zendavo.app.live;

import com.zendavo.app.live.view.LiveStopLookerView;
import com.brarario.android.vl.ActivityTask;

class LiveRestartShowLookerTask extends ActivityTask {

    LiveRestartShowLookerTask(LiveReStartActivity owner) {
        this.owner = owner;
    }

    @Override
    protected void execute(boolean success) {
        //断流
        owner.showLiveStopped();
        // The stop view is built once and reused on later runs.
        if (owner.stopView == null) {
            owner.stopView = new LiveStopLookerView(owner, 3, owner.liveInfo);
        }
        // Removing it before adding keeps a reused view from being added while it is still
        // attached, and places it last in the layout.
        owner.parentLayout.removeView(owner.stopView);
        owner.parentLayout.addView(owner.stopView);
        owner.releaseMedia();
    }

    private final LiveReStartActivity owner;
}
