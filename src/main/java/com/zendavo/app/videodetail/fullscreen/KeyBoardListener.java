/*
 * Switches VideoBarrageActivity into and out of comment-input mode as the keyboard shows and
 * hides. Showing is deferred by posting a KeyboardVisibilityRunnable to the activity's handler.
 * Hiding is applied at once: it restores the bars and resumes bullets and playback.
 */
package com.zendavo.app.videodetail.fullscreen;

import android.view.View;

import com.zendavo.app.view.KeyBoardRelativeLayout;

class KeyBoardListener implements KeyBoardRelativeLayout.KeyboardVisibilityListener {

    final VideoBarrageActivity activity;

    KeyBoardListener(VideoBarrageActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onKeyboardShown() {
        this.activity.handler.post(
                new KeyboardVisibilityRunnable(this)
        );

    }

    @Override
    public void onKeyboardHidden() {
        // Skipped while the activity is finishing, so a closing activity's views and player are
        // left alone.
        if (!activity.isFinishing()) {
            activity.inputArea.setVisibility(View.GONE);
            activity.inputOutsideView.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.voteSurface.setVisibility(View.VISIBLE);
            activity.danMuController.resume();
            activity.player.play(1);
        }
    }

}
