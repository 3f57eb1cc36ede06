/*
 * Opens RecommendationActivity from the host activity when the "more" view in the recommendation
 * row is tapped. Taps that MiscUtils.isFastClick reports as too quick are ignored.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.recommendation.RecommendationActivity;

class MoreClickListener implements View.OnClickListener {
    final RecommendItemProvider provider;
    final Activity activity;

    MoreClickListener(RecommendItemProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v))
            return;
        activity.startActivity(new Intent(activity, RecommendationActivity.class));
    }
}
