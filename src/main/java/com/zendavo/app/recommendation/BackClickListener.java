/*
 * Closes the recommendation screen when the back view is clicked, ignoring clicks that
 * MiscUtils.isFastClick reports as too quick.
 */
package com.zendavo.app.recommendation;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class BackClickListener implements View.OnClickListener {
    final RecommendationActivity activity;

    BackClickListener(RecommendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!MiscUtils.isFastClick(view)) {
            activity.finish();
        }
    }
}
