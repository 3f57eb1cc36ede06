/*
 * Keeps an inline list item's control bar, float bar and end page in step with its PlayerView.
 * When playback starts, the control bar switches to mode true, the controls are scheduled and the
 * view is marked active. Progress while playing shows the controls if they are hidden, and
 * completion shows the full controls. Any state change hides the controls. State 0 marks the view
 * inactive and shows the end page; other states mark it active and hide the end page.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

import com.zendavo.app.Utils.Logger;

class ListItemPlayerListener implements PlayerView.PlayerViewListener {
    final ListItemPlayer player;

    ListItemPlayerListener(ListItemPlayer player) {
        this.player = player;
    }

    @Override
    public void onPlayStarted(PlayerView view) {
        player.controlBar.setMode(true);
        player.controlBar.showControlsDelayed(2000);
        player.playerView.setActive(true);
    }

    @Override
    public void onProgressChanged(PlayerView view, int current, int total) {
        // This runs on every progress tick, but it only acts while the controls are not yet
        // visible, so the bars switch once rather than on every tick.
        if (player.isPlaying() && !player.controlBar.isVisibleNow()) {
            player.mMiniControlBar.setBarVisible(false);
            player.controlBar.setControlsVisible(true);
        }
    }

    @Override
    public void onBufferingUpdate(PlayerView view, int percentage, int state) {
    }

    @Override
    public boolean onPlayerInfo(int what, int extra) {
        return false;
    }

    @Override
    public void onPlayCompleted(PlayerView view) {
        player.mMiniControlBar.setBarVisible(false);
        player.controlBar.setMode(false);
        player.controlBar.setControlsVisible(true);
    }

    @Override
    public void onPlayStateChanged(PlayerView view, int state) {
        player.controlBar.setControlsVisible(false);
        // State 0 resets the float bar and returns early, so it never reaches the active and
        // end-page lines below.
        if (state == 0) {
            player.playerView.setActive(false);
            Logger.logError("dev", "onStop  false");
            player.mMiniControlBar.setFloatBarShow(true);
            player.mMiniControlBar.reset();
            player.endPage.setVisibility(View.VISIBLE);
            return;
        }

        player.playerView.setActive(true);
        // The float bar reappears only when the view is not in full screen.
        if (!player.playerView.isFullScreen()) {
            player.mMiniControlBar.setFloatBarShow(true);
        }

        player.endPage.setVisibility(View.INVISIBLE);
    }
}
