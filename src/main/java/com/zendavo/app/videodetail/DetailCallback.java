/*
 * Handles the server's reply for video detail. On success it copies the play address, cover,
 * counts and flags from VideoBean into the activity's CategoryVideoBean, refreshes the header and
 * praise icon, then asks the header to play. On failure it shows the server message, and nothing
 * happens once the activity is finishing.
 */
package com.zendavo.app.videodetail;

import android.widget.Toast;

import com.zendavo.app.dynamic.categoryvideo.bean.CategoryVideoBean;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.brarario.android.vl.ShareListener;

/** Takes the server's counts, flags and play address into the shown video and starts playing. */
class DetailCallback extends ShareListener<VideoBean> {
    final VideoDetailActivity activity;

    DetailCallback(VideoDetailActivity activity, Object holder, int mode) {
        super(holder, mode);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success) {
        // A reply that arrives after the user left the screen changes nothing and shows no toast.
        if (activity.isFinishing()) {
            return;
        }
        // A success with no data is treated like a failure, so the fields below are never copied
        // from a null bean.
        if (!success || getData() == null) {
            Toast.makeText(activity.getApplicationContext(), getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        VideoBean bean = getData();
        CategoryVideoBean video = activity.video;
        video.playurl = bean.play_url;
        video.cover = bean.cover;
        video.wnum = bean.watch_num;
        video.hnum = bean.heart_num;
        video.rnum = bean.reply_num;
        video.fnum = bean.forward_num;
        video.isheart = bean.is_heart;
        video.isforward = bean.is_forward;
        // When user_info is missing, isfollow keeps its earlier value instead of being cleared.
        if (bean.user_info != null) {
            video.isfollow = bean.user_info.is_follow;
        }
        // setData comes before playVideoIfReady, so the header plays the play_url that has just
        // been copied.
        activity.headerView.setData(video);
        activity.updatePraiseIcon();
        activity.headerView.playVideoIfReady();
    }
}
