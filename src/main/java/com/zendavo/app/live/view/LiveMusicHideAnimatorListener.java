/*
 * Animator listener for hiding the music view. The view is visible while the animation plays and
 * becomes invisible when it ends, unless the hosting context is finishing.
 */
package com.zendavo.app.live.view;

import android.animation.Animator;
import android.view.View;

import com.zendavo.app.live.gift.GiftAnimationCallback;

class LiveMusicHideAnimatorListener extends GiftAnimationCallback {

    final LiveMusicView musicView;

    LiveMusicHideAnimatorListener(LiveMusicView view) {
        this.musicView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        musicView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!musicView.isContextFinishing()) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            musicView.setVisibility(View.INVISIBLE);
        }
    }
}
