/*
 * Closes the red-packet dialog it was built with by dismissing it whenever the view it is attached
 * to is tapped.
 */
package com.zendavo.app.live.view.dialog;

import android.view.View;

/**
         * 关闭红包
         */
        class RedpagCloseClickListener implements View.OnClickListener {
                final LiveTenMillionRedpagDialog dialog;

                RedpagCloseClickListener(LiveTenMillionRedpagDialog dialog) {
                        this.dialog = dialog;
                }

                @Override
                public void onClick(View v) {
                        dialog.dismiss();
                }
        }
