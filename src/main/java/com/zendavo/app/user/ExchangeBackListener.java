/*
 * Closes the exchange screen on a click, unless MiscUtils.isFastClick flags the tap as too quick,
 * in which case the click is ignored.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class ExchangeBackListener implements View.OnClickListener {
    private final ExchangeActivity activity;

    ExchangeBackListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!MiscUtils.isFastClick(view)) {
            activity.finish();
        }
    }
}
