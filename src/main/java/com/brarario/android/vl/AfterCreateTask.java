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

        // Iterates the whole list, so a delayed model loaded before this runs gets
        // onAfterAfterCreate a second time.
        Iterator<Model> it = this.manager.models.valueIterator();
        while (it.hasNext()) {
            Model model = it.next();
            long t = System.currentTimeMillis();
            model.onAfterAfterCreate();
            long tick = System.currentTimeMillis() - t;
            Log.e("app::", "model onAfterAfterCreate " + model.getClass().getName() + " t="
                    + (t + tick) + " tick=" + tick);
        }
    }
}
