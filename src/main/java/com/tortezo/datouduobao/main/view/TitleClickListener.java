/*
 * Click handler set on the whole bar; it reports TITLE to the bar's listener when one is set.
 */
package com.tortezo.datouduobao.main.view;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final TitleBar owner;
    TitleClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.callback != null) {
            this.owner.callback.onPositionSelected(TitleBarPosition.TITLE);
        }
    }
}
