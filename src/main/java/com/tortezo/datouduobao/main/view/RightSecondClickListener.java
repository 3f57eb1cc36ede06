/*
 * Click handler for the bar's second right slot; it reports RIGHT_SECOND to the bar's listener and
 * skips the call when none is set.
 */
package com.tortezo.datouduobao.main.view;

import android.view.View;

class RightSecondClickListener implements View.OnClickListener {
    final TitleBar owner;
    RightSecondClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.callback != null) {
            this.owner.callback.onPositionSelected(TitleBarPosition.RIGHT_SECOND);
        }
    }
}
