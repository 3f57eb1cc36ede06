/*
 * Closes the exchange list screen on a click; taps that MiscUtils.isFastClick flags as too quick
 * are ignored and leave it open.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class ExchangeListBackListener implements View.OnClickListener {
    private final ExchangeListActivity activity;

    ExchangeListBackListener(ExchangeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!MiscUtils.isFastClick(view)) {
            activity.finish();
        }
    }
}
