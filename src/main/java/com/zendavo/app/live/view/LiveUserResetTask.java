/*
 * Moves the user card on to the next user. LiveUserExitListener posts this task after the exit
 * animation has reset the card.
 */
package com.zendavo.app.live.view;

import com.brarario.android.vl.ActivityTask;

class LiveUserResetTask extends ActivityTask {

    final LiveUserExitListener listener;

    LiveUserResetTask(LiveUserExitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void execute(boolean needExecute) {
        listener.view.showNextUser();
    }
}
