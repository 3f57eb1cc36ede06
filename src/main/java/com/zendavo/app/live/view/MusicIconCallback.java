/*
 * Reacts to actions from the compact icon player. Action 1 expands it into the full music player
 * on the root layout. Every action returns false.
 */
package com.zendavo.app.live.view;

import android.view.View;

import com.zendavo.app.live.music.musicbar.MusicIconPlayer;

class MusicIconCallback implements MusicIconPlayer.OnActionListener {

    final LivingAuthorView view;

    MusicIconCallback(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public boolean onAction(int action) {
        if (action == 1) {

            // The shared callback moves to the full player before loadCurrent runs. It is detached
            // from the icon only afterwards, so exactly one player holds it once the swap is done.
            view.musicPlayer.setPlayer(view.playerCallback);
            view.rootLayout.addView(view.musicPlayer);
            view.rootLayout.removeView(view.musicIconPlayer);
            view.musicIconPlayer.setVisibility(View.GONE);
            view.musicPlayer.setVisibility(View.VISIBLE);
            view.musicPlayer.loadCurrent();


            view.musicIconPlayer.setPlayer(null);
        }
        return false;
    }
}
