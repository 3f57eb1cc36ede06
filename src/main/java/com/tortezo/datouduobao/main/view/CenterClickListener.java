/*
 * Click handler for the title bar's centre area; it reports CENTER to the bar's listener and does
 * nothing when no listener is set.
 */
package com.tortezo.datouduobao.main.view;

import android.view.View;

class CenterClickListener implements View.OnClickListener {
    final TitleBar owner;
    CenterClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.callback != null) {
            this.owner.callback.onPositionSelected(TitleBarPosition.CENTER);
        }
    }
}
