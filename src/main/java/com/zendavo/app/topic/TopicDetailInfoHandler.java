/*
 * Applies fetched topic details to an open TopicDetailListActivity. On success it copies the
 * response fields into the activity's topic object, rebuilds the title bar, then fills the header
 * from the merged topic. Responses that arrive after the activity is marked destroyed are dropped,
 * so no views are touched after teardown.
 */
package com.zendavo.app.topic;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.main.home.topic.TopicItem;
import com.zendavo.basemodule.network.ApiException;
import com.nostra13.universalimageloader.core.ImageLoader;

class TopicDetailInfoHandler extends SimpleResponseListener<TopicItem> {
    final TopicDetailListActivity activity;

    TopicDetailInfoHandler(TopicDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TopicItem result) {
        if (activity.destroyed) {
            return;
        }
        // A null result leaves the page unchanged.
        if (result != null) {
            activity.topic.cover_s = result.cover_s;
            activity.topic.desc = result.desc;
            activity.topic.author_avatar = result.author_avatar;
            activity.topic.author_name = result.author_name;
            activity.topic.stime = result.stime;
            activity.topic.etime = result.etime;
            activity.topic.status = result.status;
            activity.topic.type = result.type;
            activity.topic.title = result.title;
            activity.initTitleBar();

            // The header appears only when there is a cover image. Description, avatar and author
            // name are filled only when present, and an empty description is hidden.
            if(!TextUtils.isEmpty(activity.topic.cover_s)){
                activity.headLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(activity.topic.cover_s, activity.bannerImage);
                if (!TextUtils.isEmpty(activity.topic.desc)) {
                    activity.descText.setText(activity.topic.desc);
                } else {
                    activity.descText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(activity.topic.author_avatar)) {
                    ImageLoader.getInstance().displayImage(activity.topic.author_avatar, activity.authorAvatar);
                }
                if (!TextUtils.isEmpty(activity.topic.author_name)) {
                    activity.authorName.setText(activity.topic.author_name);
                }
            }
            // The go-to button is shown only while the topic reports it is online.
            if (activity.topic.isOnLine()) {
                activity.gotoButton.setVisibility(View.VISIBLE);
            } else {
                activity.gotoButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Errors change nothing on screen; the header keeps whatever state it had.
     */
    @Override
    public void onError(ApiException exception, int code, String reason, TopicItem result) {
        if (activity.destroyed) {
            return;
        }
    }
}
