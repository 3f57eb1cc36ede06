/*
 * A background task that polls until the chooser's photoPath file exists with some content, or
 * until about three seconds pass, then closes the chooser on the main thread.
 */
package com.zendavo.app.user.userauth;

import android.os.AsyncTask;

import java.io.File;

/**
 * Waits up to three seconds for the photo file to be written, then closes the chooser.
 */
class FileWaitTask extends AsyncTask<Void, Void, Void> {
    final ActivityPhotoSourceChoose activity;

    FileWaitTask(ActivityPhotoSourceChoose activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File file = new File(activity.photoPath);
        // At most 30 checks 100 ms apart, about 3 s in all, and the loop stops early once the file
        // is non-empty. An interrupt ends the wait, but the chooser still closes.
        for (int i = 0; i < 30 && !(file.exists() && file.length() > 0); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs after a timeout as well as after success, so the chooser always
        // closes with resultSet cleared.
        activity.resultSet = false;
        activity.finish();
    }
}
