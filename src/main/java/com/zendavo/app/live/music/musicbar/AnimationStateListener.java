/*
 * Drives the music bar's auto-hide animations: the start of any animation makes the controller
 * visible, and the end clears the running animations on the bar's control, header and background
 * views, then acts on the controller's state.
 */
package com.zendavo.app.live.music.musicbar;

import android.view.animation.Animation;

class AnimationStateListener implements Animation.AnimationListener {

    final MusicPlayer.AutoHideController holder;

    AnimationStateListener(MusicPlayer.AutoHideController holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        holder.setVisible(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        holder.player.control.clearAnimation();
        holder.player.header.clearAnimation();
        holder.player.background.clearAnimation();

        // lastState is synced before branching: state 0 calls show(), state 1 hides, and any other
        // value only records the state.
        holder.lastState = holder.state;
        if (holder.state == 0) {
            holder.show();
        } else if (holder.state == 1) {
            holder.setVisible(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
