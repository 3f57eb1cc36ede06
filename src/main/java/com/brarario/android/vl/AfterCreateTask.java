/*
 * Runs onAfterAfterCreate, the last lifecycle step, for each registered model that loadModel has
 * not already taken through its lifecycle. Each call's time is written to the log.
 * ModelManager.createAll posts this task once its three earlier passes are done.
 */
package com.brarario.android.vl;

import android.util.Log;

import java.util.Iterator;

class AfterCreateTask extends ActivityTask {

    final ModelManager manager;

    AfterCreateTask(ModelManager manager) {
        this.manager = manager;
    }

    @Override
    protected void execute(boolean canceled) {

        // Delayed models are skipped: loadModel already runs or posts their onAfterAfterCreate.
        Iterator<Model> it = this.manager.models.valueIterator();
        while (it.hasNext()) {
            Model model = it.next();
            if (this.manager.loadedDelayedModels.contains(model)) {
                continue;
            }
            long t = System.currentTimeMillis();
            model.onAfterAfterCreate();
            // The logged t is the end time (start plus elapsed) and tick is the call's length in
            // milliseconds, measured with System.currentTimeMillis.
            long tick = System.currentTimeMillis() - t;
            Log.e("app::", "model onAfterAfterCreate " + model.getClass().getName() + " t="
                    + (t + tick) + " tick=" + tick);
        }
    }
}
