/*
 * Follows every recommended user at once. On a click that passes the fast-click check, it disables
 * the follow-all button, gathers the hot and new users' uids as strings without duplicates, and
 * hands them to FollowManager.batchFollow. The FollowAllCallback it passes re-enables the button
 * in either result.
 */
package com.zendavo.app.recommendation;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.module.follow.FollowManager;

import java.util.ArrayList;
import java.util.List;

class FollowAllClickListener implements View.OnClickListener {
    final RecommendationActivity activity;

    FollowAllClickListener(RecommendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!MiscUtils.isFastClick(view)) {
            // The button stays disabled until FollowAllCallback re-enables it in one of its
            // onSuccess overloads.
            this.activity.followAllButton.setEnabled(false);
            List<String> uids = new ArrayList<>();

            for (int i = 0; i < activity.store.getHotUsers().size(); i++) {
                // The contains check drops a uid already added, so a user in both lists is sent
                // only once.
                if (!uids.contains("" + activity.store.getHotUsers().get(i).uid)) {
                    uids.add("" + activity.store.getHotUsers().get(i).uid);
                }
            }
            for (int i = 0; i < activity.store.getNewUsers().size(); i++) {
                if (!uids.contains("" + activity.store.getNewUsers().get(i).uid)) {
                    uids.add("" + activity.store.getNewUsers().get(i).uid);
                }
            }
            FollowManager.getInstance().batchFollow(uids, new FollowAllCallback(this));
        }
    }
}
