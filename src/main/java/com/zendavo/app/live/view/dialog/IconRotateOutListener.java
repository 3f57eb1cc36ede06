/*
 * Listens on the second stage of the icon wobble. When an icon's swing from 45 to -45 degrees
 * ends, it has the dialog turn that icon back to 0 degrees.
 */
package com.zendavo.app.live.view.dialog;

import android.view.View;
import android.view.animation.Animation;

/**
         * 出场旋转图标
         */
        class IconRotateOutListener implements Animation.AnimationListener {
                final LiveShareDialog dialog;
                final View view;

                IconRotateOutListener(LiveShareDialog dialog, View view) {
                        this.dialog = dialog;
                        this.view = view;
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                        // The reset stage sets no listener, so the chain stops there.
                        dialog.resetIconRotation(view);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
        }
