/*
 * Prepared listener that starts playback as soon as the player is ready, then asks the activity to
 * schedule a cover refresh.
 */
package com.zendavo.app.smallive;

import android.media.MediaPlayer;

class OldVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final OldVideoUpLoadActivity activity;

    OldVideoPreparedListener(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
        activity.scheduleCoverRefresh();
    }
}
