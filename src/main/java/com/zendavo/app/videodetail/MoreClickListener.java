package com.zendavo.app.videodetail;

import android.view.View;

import com.brarario.android.vl.Dialogs;
import com.brarario.android.vl.ResponseCallback;

/** The title bar's menu: follow the author, or keep the video as a favourite. */
class MoreClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    MoreClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The index of the chosen row comes back through the callback's getResult(): 0 is the
        // first entry and 1 the second.
        Dialogs.showListDialog(activity, null, new String[]{"关注作者", "收藏"}, new ResponseCallback() {
            @Override
            protected void onResult(boolean success) {
                // Comparing against a boxed 0 with equals avoids unboxing, so a null result does
                // not throw a NullPointerException here.
                if (Integer.valueOf(0).equals(getResult())) {
                    // Row 0 follows the author; the other row keeps the video as a favourite.
                    activity.followUser();
                } else {
                    activity.favoriteVideo();
                }
            }
        });
    }
}
