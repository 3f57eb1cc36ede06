/*
 * Listens on the first stage of the share dialog's icon wobble. When the 0-to-45-degree turn of
 * one icon ends, it asks the dialog to start the next stage on that same icon.
 */
package com.zendavo.app.live.view.dialog;

import android.view.View;
import android.view.animation.Animation;

/**
         * 入场旋转图标
         */
        class IconRotateInListener implements Animation.AnimationListener {

                final LiveShareDialog dialog;
                final View view;

                IconRotateInListener(LiveShareDialog dialog, View imageView) {
                        this.dialog = dialog;
                        this.view = imageView;
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                        // Passes on the stored view, so each of the five icons continues its own
                        // chain.
                        dialog.rotateIconOut(view);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
        }
