package com.zendavo.app.live;

import com.me.relex.api.PlayerEnums;
import com.brarario.android.vl.ActivityTask;

/**
 * Maps the file playback state code onto the activity's playing and paused flags and its view.
 */
class PlayStateChangeTask extends ActivityTask {

    PlayStateChangeTask(LiveAuthorActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    protected void execute(boolean success) {
        // An error still leaves filePlaying true, so code that checks the flag still sees the file
        // as active.
        if (state == PlayerEnums.FileState.FileState_Error.getValue()) {
            activity.onFileError(1);
            activity.filePlaying = true;
            activity.filePaused = false;
            activity.authorView.showFileError();
        } else if (state == PlayerEnums.FileState.FileState_Play.getValue()) {
            activity.filePlaying = true;
            activity.filePaused = false;
            activity.authorView.showFileProgress(activity.getFilePosition(), activity.getFileDuration());
        } else if (state == PlayerEnums.FileState.FileState_Pause.getValue()) {
            // Pause keeps filePlaying true, so a paused file counts as playing with filePaused
            // set.
            activity.filePaused = true;
            activity.filePlaying = true;
            activity.authorView.showFilePaused();
        } else if (state == PlayerEnums.FileState.FileState_Resume.getValue()) {
            activity.filePaused = false;
            activity.filePlaying = true;
            activity.authorView.showFileProgress(activity.getFilePosition(), activity.getFileDuration());
        } else if (state == PlayerEnums.FileState.FileState_Close.getValue()) {
            activity.filePlaying = false;
            activity.filePaused = false;
        } else if (state == PlayerEnums.FileState.FileState_Stop.getValue()) {
            activity.filePlaying = false;
            activity.filePaused = false;
            activity.authorView.showFileStopped();
        } else {
            activity.filePlaying = false;
            activity.filePaused = false;
        }
    }

    private final LiveAuthorActivity activity;
    private final int state;
}
