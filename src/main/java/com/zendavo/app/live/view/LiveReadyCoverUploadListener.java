/*
 * Upload callback for the live cover. On success the returned key goes into the start parameters
 * under "cover" and those parameters go to the activity's submitLiveStart; on failure the ready
 * view's buttons are reset.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.live.LiveAuthorActivity;
import com.zendavo.app.module.upload.UploadManager;

import java.util.Map;

/**
 * Starts the live with the uploaded cover's key, or unlocks the ready screen when the upload fails.
 */
class LiveReadyCoverUploadListener implements UploadManager.UploadCallback {

    final LiveReadyView view;
    final Map params;

    LiveReadyCoverUploadListener(LiveReadyView view, Map params) {
        this.view = view;
        this.params = params;
    }

    @Override
    public void onUploadSuccess(String key) {
        // The context is cast to LiveAuthorActivity without a check, so this callback needs a
        // ready view inside that activity.
        params.put("cover", key);
        ((LiveAuthorActivity) view.context).submitLiveStart(params);
    }

    @Override
    public void onUploadFailure(String reason) {
        view.resetButtons();
    }
}
