package com.zendavo.app.smallive;

import android.text.TextUtils;

import com.brarario.android.vl.ValueCallback;

/**
 * Shows the resolved city, or the fallback label when none is available.
 */
class OldVideoNameTask extends ValueCallback<String> {

    final OldVideoUpLoadActivity activity;

    OldVideoNameTask(OldVideoUpLoadActivity activity, Object tag, int type) {
        super(tag, type);
        this.activity = activity;
    }

    @Override
    protected void execute(boolean isRunInUIThread) {
        if (isRunInUIThread) {
            activity.city = getValue();
            // A null or blank value shows the fallback label instead of empty text.
            if (activity.city == null || TextUtils.isEmpty(activity.city.trim())) {
                activity.locationText.setText("\u672a\u77e5");
            } else {
                activity.locationText.setText(getValue());
            }
        } else {
            // When the callback is not on the UI thread, the fallback label is always shown.
            activity.locationText.setText("\u672a\u77e5");
        }
    }
}
