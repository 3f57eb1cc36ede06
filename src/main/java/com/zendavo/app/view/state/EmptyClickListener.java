/*
 * Forwards a click on the empty view to the owning StateView's empty callback. The callback is
 * read at click time and skipped when it is null.
 */
package com.zendavo.app.view.state;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final StateView stateView;

    EmptyClickListener(StateView stateView) {
        this.stateView = stateView;
    }

    @Override
    public void onClick(View v) {
        if (stateView.emptyCallBack != null) {
            stateView.emptyCallBack.onEmptyClick();
        }
    }
}
