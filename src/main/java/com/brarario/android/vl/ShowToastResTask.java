/*
 * Task that looks up a string resource through the activity and shows it as a centred VLToast.
 */
package com.brarario.android.vl;

import android.view.Gravity;

class ShowToastResTask extends ActivityTask {
    final VLActivity activity;
    final int resId;

    ShowToastResTask(VLActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    protected void execute(boolean runUiThread) {
        // The lookup happens at execution time, so the activity's current resources decide the
        // text.
        VLToast.makeText(this.activity, this.activity.getString(this.resId)).show(Gravity.CENTER);
    }
}
