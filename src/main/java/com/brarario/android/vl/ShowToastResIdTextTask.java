package com.brarario.android.vl;

import android.view.Gravity;

class ShowToastResIdTextTask extends ActivityTask {
    final VLActivity activity;
    final int resId;
    final String text;

    ShowToastResIdTextTask(VLActivity activity, int resId, String text) {
        this.activity = activity;
        this.resId = resId;
        this.text = text;
    }

    @Override
    protected void execute(boolean runUiThread) {
        // VLToast combines the resource and text itself; the result is centred.
        VLToast.makeText(activity, resId, text).show(Gravity.CENTER);
    }
}
