/*
 * Handles the task-rule text button that WebFinishedListener adds on the grade page: a click that
 * is not a fast repeat loads ApiConfig.gradeCaptionUrl into the same web screen.
 */
package com.zendavo.app;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.config.ApiConfig;

class TaskRuleClickListener implements View.OnClickListener {
    final WebFinishedListener owner;
    TaskRuleClickListener(final WebFinishedListener owner) {this.owner = owner;}
    @Override
    public void onClick(final View view) {
        if(!MiscUtils.isFastClick(view)){
            owner.activity.loadPage(ApiConfig.gradeCaptionUrl);
        }
    }
}
