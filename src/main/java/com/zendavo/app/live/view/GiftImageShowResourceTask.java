/*
 * Hands a resource id to a GiftImageView inside an ActivityTask.
 */
package com.zendavo.app.live.view;

import com.brarario.android.vl.ActivityTask;

/**
 * Sets a resource (here a colour) on the main thread.
 */
class GiftImageShowResourceTask extends ActivityTask {

    final GiftImageView view;
    final int resource;

    GiftImageShowResourceTask(GiftImageView view, int resource) {
        this.view = view;
        this.resource = resource;
    }

    @Override
    protected void execute(boolean spare) {
        // The id is passed unchanged to setImageResource.
        view.setImageResource(resource);
    }
}
