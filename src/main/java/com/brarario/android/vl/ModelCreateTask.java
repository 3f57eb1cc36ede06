/*
 * Runs onAfterAfterCreate on the Dispatcher for a delayed model that loadModel created off the UI
 * thread.
 */
package com.brarario.android.vl;

class ModelCreateTask extends ActivityTask {

    final ModelManager manager;

    Model model;


    ModelCreateTask(ModelManager manager, Model model) {
        this.manager = manager;
        this.model = model;
    }

    @Override
    protected void execute(boolean canceled) {
        if (this.model != null) {
            this.model.onAfterAfterCreate();
        }
    }
}
