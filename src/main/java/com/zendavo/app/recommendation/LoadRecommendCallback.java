package com.zendavo.app.recommendation;

import com.brarario.android.vl.ShareListener;

/**
 * Passes the load result to the activity. On success the pages are built, and on failure the error
 * is shown as a toast and the loading dialog is closed.
 */
class LoadRecommendCallback extends ShareListener<String> {
    final RecommendationActivity activity;

    LoadRecommendCallback(RecommendationActivity activity, Object sharedContext, int sharingID) {
        super(sharedContext, sharingID);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            this.activity.onRecommendationsLoaded();
            return;
        }
        this.activity.showToast(getMessage());
        this.activity.dismissLoading();
    }
}
