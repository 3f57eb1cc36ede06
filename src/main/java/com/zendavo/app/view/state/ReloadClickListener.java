/*
 * Handles a click on the error view. It first switches the owning StateView to loading, then calls
 * the reload callback if one is set.
 */
package com.zendavo.app.view.state;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final StateView stateView;

    ReloadClickListener(StateView stateView) {
        this.stateView = stateView;
    }

    @Override
    public void onClick(View v) {
        stateView.showLoading();
        if (stateView.reloadCallBack != null) {
            stateView.reloadCallBack.onReload();
        }
    }
}
