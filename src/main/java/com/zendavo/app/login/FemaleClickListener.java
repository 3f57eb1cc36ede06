/*
 * Selects female on NewUserEditActivity. It swaps the two gender icons so the woman icon shows as
 * selected, sets gender to 0 and calls updateDoneButton to recompute the done button.
 */
package com.zendavo.app.login;

import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;

/**
 * 点击女性
 */

class FemaleClickListener implements View.OnClickListener {

    final NewUserEditActivity activity;

    FemaleClickListener(NewUserEditActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            activity.manButton.setImageResource(R.mipmap.r_android_data_man_close);
            activity.womanButton.setImageResource(R.mipmap.r_android_data_woman);
            activity.gender = 0;
            activity.updateDoneButton();
        }
    }
}
