/*
 * Click handler for the bar's first left slot; it reports LEFT_FIRST to the bar's listener and
 * skips the call when none is set.
 */
package com.tortezo.datouduobao.main.view;

import android.view.View;

class LeftFirstClickListener implements View.OnClickListener {
    final TitleBar owner;
    LeftFirstClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.callback != null) {
            this.owner.callback.onPositionSelected(TitleBarPosition.LEFT_FIRST);
        }
    }
}
