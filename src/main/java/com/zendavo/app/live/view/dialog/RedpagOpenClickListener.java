/*
 * Opens the red packet: one tap starts the dialog's fade animation on the money image and its
 * rotate animation on the light image at the same time.
 */
package com.zendavo.app.live.view.dialog;

import android.view.View;

/**
         * 开启红包
         */
        class RedpagOpenClickListener implements View.OnClickListener {
                final LiveTenMillionRedpagDialog dialog;

                RedpagOpenClickListener(LiveTenMillionRedpagDialog dialog) {
                        this.dialog = dialog;
                }

                @Override
                public void onClick(View v) {
                        dialog.rmbImage.startAnimation(dialog.fadeAnimation);
                        dialog.lightImage.startAnimation(dialog.rotateAnimation);
                }
        }
