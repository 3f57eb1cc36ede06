/*
 * Click handler for the bar's second left slot; it reports LEFT_SECOND to the bar's listener and
 * skips the call when none is set.
 */
package com.tortezo.datouduobao.main.view;

import android.view.View;

class LeftSecondClickListener implements View.OnClickListener {
    final TitleBar owner;
    LeftSecondClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.callback != null) {
            this.owner.callback.onPositionSelected(TitleBarPosition.LEFT_SECOND);
        }
    }
}
