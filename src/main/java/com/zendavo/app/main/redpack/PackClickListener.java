/*
 * On a tap of the pack image, slides the title up and starts the ready-panel fade that leads to
 * the reward panel.
 */
package com.zendavo.app.main.redpack;

import android.view.View;

class PackClickListener implements View.OnClickListener {

    final RedPackLayout layout;

    PackClickListener(RedPackLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.playTitleAnimation();
        layout.hideReadyLayout();
    }
}
