/*
 * Dispatcher task that adds a captured cover picture to the activity's frame list and then asks
 * the activity to refresh its covers.
 */
package com.zendavo.app.smallive;

import com.brarario.android.vl.ActivityTask;

import java.io.File;

class CoverAddTask extends ActivityTask {
    final OldVideoUpLoadActivity activity;
    final String path;

    CoverAddTask(OldVideoUpLoadActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected void execute(boolean immediately) {
        File file = new File(path);
        // Missing files and files of 15360 bytes (15 KiB) or less are dropped, with no refresh.
        if (!file.exists() || file.length() <= 15360) {
            return;
        }

        synchronized (this.activity.frameFiles) {
            this.activity.frameFiles.add(path);
        }
        this.activity.refreshCovers();
    }
}
