/*
 * Result listener that shows a place name in locationText and stores it in the activity's city
 * field.
 */
package com.zendavo.app.smallive;

import android.text.TextUtils;

import com.brarario.android.vl.ShareListener;

class OldVideoNameTask extends ShareListener<String> {

    final OldVideoUpLoadActivity activity;

    OldVideoNameTask(OldVideoUpLoadActivity activity, Object tag, int type) {
        super(tag, type);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean isRunInUIThread) {
        // city is set only on the true branch. A false call shows the fixed placeholder and keeps
        // any earlier city value.
        if (isRunInUIThread) {
            activity.city = getData();
            // A null, empty or whitespace-only name falls back to the same placeholder.
            if (activity.city == null || TextUtils.isEmpty(activity.city.trim())) {
                activity.locationText.setText("\u672a\u77e5");
            } else {
                activity.locationText.setText(getData());
            }
        } else {
            activity.locationText.setText("\u672a\u77e5");
        }
    }
}
