/*
 * Scrolls the activity's content to the top; onRecommendationsLoaded posts it after filling the
 * adapters.
 */
package com.zendavo.app.recommendation;

class ScrollToTopRunnable implements Runnable {
    final RecommendationActivity activity;

    ScrollToTopRunnable(RecommendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.scrollContent.scrollTo(0, 0);
    }
}
