/*
 * Handles VideoTopBarView clicks for VideoBarrageActivity: a user click opens ProfileActivity for
 * that uid, and back finishes the activity.
 */
package com.zendavo.app.videodetail.fullscreen;

import com.zendavo.app.module.profile.ProfileActivity;

class TopBarListener implements VideoTopBarView.OnTopBarEventListener {

    final VideoBarrageActivity activity;

    TopBarListener(VideoBarrageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String uid) {
        ProfileActivity.start(this.activity, uid);
    }

    @Override
    public void onBack() {
        this.activity.finish();
    }

}
