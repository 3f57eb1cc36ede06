/*
 * Text watcher that, after each edit, shows in editStateText how many of 110 description
 * characters remain. It turns the label red with a fixed warning once no characters remain, and
 * does nothing while editStateText is null.
 */
package com.zendavo.app.smallive;

import android.text.Editable;
import android.text.TextWatcher;

class NewVideoDescriptionWatcher implements TextWatcher {

    final NewVideoUpLoadActivity activity;

    NewVideoDescriptionWatcher(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.editStateText != null) {
            // For example, 95 characters leave 15, shown in white. 110 or more give 0 or less, so
            // the count text is immediately replaced by the warning.
            int remainLen = 110 - s.length();
            activity.editStateText.setText(Integer.toString(remainLen) + "\u5b57");
            if (remainLen <= 0) {
                activity.editStateText.setTextColor(0xFFFF0000);
                activity.editStateText.setText("\u5b57\u6570\u8d85\u51fa\u9650\u5236\u4e86\uff01");
            } else {
                // Resetting to white is needed because the red set above persists after the text
                // is shortened again.
                activity.editStateText.setTextColor(0XFFFFFFFF);
            }
        }
    }
}
