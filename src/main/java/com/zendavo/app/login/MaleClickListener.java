/*
 * Selects male on NewUserEditActivity. It shows the man icon as selected and the woman icon as
 * unselected, sets gender to 1 and calls updateDoneButton so the done button is recomputed.
 */
package com.zendavo.app.login;

import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;

/**
 * 点击男性
 */

class MaleClickListener implements View.OnClickListener {

    final NewUserEditActivity activity;

    MaleClickListener(NewUserEditActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            activity.manButton.setImageResource(R.mipmap.r_android_data_man);
            activity.womanButton.setImageResource(R.mipmap.r_android_data_woman_close);
            activity.gender = 1;
            activity.updateDoneButton();
        }
    }
}
