/*
 * Task that reloads one given model and then asks the application to refresh its models, in that
 * order.
 */
package com.brarario.android.vl;

class RefreshModelTask extends ActivityTask {
    final ResizeLayoutListener model;

    RefreshModelTask(ResizeLayoutListener model) {
        this.model = model;
    }

    @Override
    protected void execute(boolean runUiThread) {
        this.model.reload();
        VLApplication.getInstance().refreshModels();
    }
}
