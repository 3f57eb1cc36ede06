/*
 * Runs on the activity's handler after the keyboard appears; unless the activity is finishing, it
 * opens the comment input and pauses bullets and playback.
 */
package com.zendavo.app.videodetail.fullscreen;

import android.view.View;

class KeyboardVisibilityRunnable implements Runnable {

    final KeyBoardListener parent;

    KeyboardVisibilityRunnable(KeyBoardListener parent) {

        this.parent = parent;

    }



    @Override
    public void run() {

        if (!parent.activity.isFinishing()) {

            parent.activity.inputArea.setVisibility(View.VISIBLE);

            parent.activity.inputOutsideView.setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE keeps the bottom layout and vote surface taking up their
            // space while hidden.
            parent.activity.bottomLayout.setVisibility(View.INVISIBLE);

            parent.activity.voteSurface.setVisibility(View.INVISIBLE);

            parent.activity.danMuController.pause();

            parent.activity.player.pause(1);

        }

    }

}
