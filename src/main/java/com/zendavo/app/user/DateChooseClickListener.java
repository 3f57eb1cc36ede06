/*
 * Click handler for the date chooser that keeps a reference to its activity but does nothing when
 * a click arrives.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Listener类用于日期选择页面中的点击事件，
 * 点击后不做任何处理。
 */
class DateChooseClickListener implements View.OnClickListener {

    private final DateChooseActivity activity;

    DateChooseClickListener(DateChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
