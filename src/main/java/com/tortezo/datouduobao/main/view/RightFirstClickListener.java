/*
 * Click handler for the bar's first right slot; it reports RIGHT_FIRST to the bar's listener and
 * skips the call when none is set.
 */
package com.tortezo.datouduobao.main.view;

import android.view.View;

class RightFirstClickListener implements View.OnClickListener {
    final TitleBar owner;
    RightFirstClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.callback != null) {
            this.owner.callback.onPositionSelected(TitleBarPosition.RIGHT_FIRST);
        }
    }
}
