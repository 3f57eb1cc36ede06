/*
 * Click handler that opens ProfileActivity for the uid of the hot-replay entry given at
 * construction; it is attached to a cell's nickname.
 */
package com.zendavo.app.search;

import android.view.View;

import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.search.bean.SearchRecommendHotRepalyBean;

class ReplayClickListener implements View.OnClickListener {
    private SearchActivity activity;
    private SearchRecommendHotRepalyBean replay;

    ReplayClickListener(SearchActivity activity, SearchRecommendHotRepalyBean replay) {
        this.activity = activity;
        this.replay = replay;
    }

    @Override
    public void onClick(View v) {
        ProfileActivity.start(activity, replay.uid);
    }
}
