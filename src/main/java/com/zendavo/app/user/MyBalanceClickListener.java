/*
 * Click listener that starts RechargeActivity through MyActivity's openActivity helper, so the
 * balance view leads to recharging.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Opens the recharge page.
 */
class MyBalanceClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyBalanceClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(RechargeActivity.class);
    }
}
