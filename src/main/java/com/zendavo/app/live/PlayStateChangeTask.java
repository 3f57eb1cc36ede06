/*
 * Applies a change in the music player's file state to the activity by setting the musicOpened and
 * musicPaused flags and updating livingView to match. Play and Resume refresh the progress, Pause
 * and Stop call pauseMusic, and Error closes the music and calls stopMusic.
 */
package com.zendavo.app.live;

import com.me.relex.api.PlayerEnums;
import com.brarario.android.vl.ActivityTask;

class PlayStateChangeTask extends ActivityTask {

    PlayStateChangeTask(LiveAuthorActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    protected void execute(boolean success) {
        if (state == PlayerEnums.FileState.FileState_Error.getValue()) {
            activity.closeMusic(1);
            activity.musicOpened = true;
            activity.musicPaused = false;
            activity.livingView.stopMusic();
        } else if (state == PlayerEnums.FileState.FileState_Play.getValue()) {
            activity.musicOpened = true;
            activity.musicPaused = false;
            // Position and total are read from the activity when the task runs, not carried with
            // the state event.
            activity.livingView.updateProgress(activity.getMusicPosition(), activity.getMusicTotal());
        } else if (state == PlayerEnums.FileState.FileState_Pause.getValue()) {
            activity.musicPaused = true;
            activity.musicOpened = true;
            activity.livingView.pauseMusic();
        } else if (state == PlayerEnums.FileState.FileState_Resume.getValue()) {
            activity.musicPaused = false;
            activity.musicOpened = true;
            activity.livingView.updateProgress(activity.getMusicPosition(), activity.getMusicTotal());
        } else if (state == PlayerEnums.FileState.FileState_Close.getValue()) {
            activity.musicOpened = false;
            activity.musicPaused = false;
        } else if (state == PlayerEnums.FileState.FileState_Stop.getValue()) {
            activity.musicOpened = false;
            activity.musicPaused = false;
            activity.livingView.pauseMusic();
        } else {
            activity.musicOpened = false;
            activity.musicPaused = false;
        }
    }

    private final LiveAuthorActivity activity;
    private final int state;
}
