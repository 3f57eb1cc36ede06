/*
 * Feeds player events into a PlayStatsReporter's fields and triggers its reports. A start event
 * sets the buffering mark. The first progress event sets the start time, and later ones keep the
 * latest duration and position. Each play state change reports the accumulated play if any
 * progress was seen, then resets all four fields for the next play.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.module.player.HifPlayer;

class PlayerStateListener implements PlayerView.PlayerViewListener {
    final PlayStatsReporter reporter;

    PlayerStateListener(PlayStatsReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onPlayStarted(PlayerView player) {
        // Marks only a start seen while not yet playing, and keeps the earliest mark across
        // repeated starts.
        if (player.getCurrentState() != HifPlayer.STATE_PLAYING && reporter.mBufferStartTime == 0) {
            reporter.mBufferStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onBufferingUpdate(PlayerView player, int percent, int bufferProgress) {
    }

    @Override
    public void onProgressChanged(PlayerView player, int duration, int position) {
        if (reporter.mStartTime == 0) {
            reporter.mStartTime = System.currentTimeMillis();
        }
        reporter.mDuration = duration;
        reporter.mPosition = position;
    }

    @Override
    public void onPlayCompleted(PlayerView player) {

    }

    @Override
    public void onPlayStateChanged(PlayerView player, int state) {
        if (state == 0) {
            // 统计观看次数
            PlayStatsReporter.addWatchVideo(reporter.mVideoId);
        }
        if (reporter.mStartTime != 0) {
            long newPosition = reporter.mPosition;
            // State 0 counts as completion: the full duration is reported, taken from the player
            // or else from the last progress value.
            if (state == 0) {
                newPosition = player.getDuration();
                if (newPosition <= 0) {
                    newPosition = reporter.mDuration;
                }
            }
            if (reporter.mStartTime > 0) {
                reporter.reportPlayDuration(reporter.mStartTime, newPosition, (state == 0));
            } else {
                reporter.reportPlayDuration(System.currentTimeMillis() - newPosition, newPosition, (state == 0));
            }
        }
        reporter.mStartTime = 0;
        reporter.mBufferStartTime = 0;
        reporter.mPosition = 0;
        reporter.mDuration = 0;
    }

    @Override
    public boolean onPlayerInfo(int what, int extra) {
        return false;
    }
}
