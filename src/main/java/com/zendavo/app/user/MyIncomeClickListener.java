/*
 * On tap, asks the holding MyActivity to open ProfitActivity through its openActivity helper,
 * passing nothing else.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Opens the income (profit) page.
 */
class MyIncomeClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyIncomeClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(ProfitActivity.class);
    }
}
