package com.brarario.android.vl;

class ShowToastTask extends ActivityTask {
    final VLActivity activity;
    final String message;

    ShowToastTask(VLActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected void execute(boolean runUiThread) {
        // Uses the default VLToast position, unlike the resource-based toast tasks which centre it.
        VLToast.makeText(this.activity, message).show();
    }
}
