/*
 * Listens on an animation of the red-packet dialog. When that animation ends, it swaps in the
 * opened background, shows the opened layout, hides the enclosing one, and starts the dialog's
 * scale animation on the money layout.
 */
package com.zendavo.app.live.view.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.zendavo.app.R;

/**
         * 打开动画监听
         */
        class RedpagOpenAnimationListener implements Animation.AnimationListener {
                final LiveTenMillionRedpagDialog dialog;

                RedpagOpenAnimationListener(LiveTenMillionRedpagDialog dialog) {
                        this.dialog = dialog;
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                        dialog.redpagBg.setImageResource(R.mipmap.redpag_bg_opened);
                        dialog.openedLayout.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the enclosing layout's space in the
                        // layout.
                        dialog.enclosingLayout.setVisibility(View.INVISIBLE);
                        dialog.rmbLayout.startAnimation(dialog.scaleAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
        }
