/*
 * Opens ExchangeListActivity from the exchange screen when the bound view is clicked, ignoring
 * taps that MiscUtils.isFastClick flags as too quick.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class ExchangeListClickListener implements View.OnClickListener {
    private final ExchangeActivity activity;

    ExchangeListClickListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            activity.openActivity(ExchangeListActivity.class);
        }
    }
}
