/*
 * Handles the server's reply to a follow request for the video's author.
 */
package com.zendavo.app.videodetail;

import android.widget.Toast;

import com.brarario.android.vl.ShareListener;

/** A follow of the video's author, from the header's button or the screen's menu. */
class FollowCallback extends ShareListener<Object> {
    final VideoDetailHeaderView header;

    FollowCallback(VideoDetailHeaderView header, Object holder, int mode) {
        super(holder, mode);
        this.header = header;
    }

    /**
     * Taking the activity form uses its headerView, so the header's button and the activity's menu
     * update the same follow state. headerView must be set before this constructor runs.
     */
    FollowCallback(VideoDetailActivity activity, Object holder, int mode) {
        this(activity.headerView, holder, mode);
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // The bean is marked as followed before updateFollowState, so the header reads the new
            // state.
            header.videoBean.setFocused();
            header.updateFollowState();
        } else {
            // The application context is used for the toast, so it does not hold on to the
            // header's context.
            Toast.makeText(header.getContext().getApplicationContext(), getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
