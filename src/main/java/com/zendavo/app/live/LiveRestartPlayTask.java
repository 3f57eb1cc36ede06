/*
 * Restarts playback on the replay screen. It sets playback for the given player and type with 0.0,
 * opens the URL with the given mode, then stamps the owner's startTime.
 */
package com.zendavo.app.live;

import com.brarario.android.media.MediaSdk;
import com.brarario.android.vl.ActivityTask;

import java.util.Date;

/**
 * 重新拉流播放
 */
class LiveRestartPlayTask extends ActivityTask {

    LiveRestartPlayTask(LiveReStartActivity owner, int player, int type, String url, int mode) {
        this.owner = owner;

        this.player = player;
        this.type = type;
        this.url = url;
        this.mode = mode;
    }

    @Override
    protected void execute(boolean success) {
        MediaSdk.setPlayback(player, type, 0.0F);
        MediaSdk.open(3, url, "", mode, 0);
        owner.startTime = new Date().getTime();
        // startTime is read after open returns, so the logged gap to createTime includes the time
        // spent in setPlayback and open.
        owner.logBuilder.append("第一时间差" + (owner.startTime - owner.createTime));
    }

    private final LiveReStartActivity owner;
    private final int player;
    private final int type;
    private final String url;
    private final int mode;
}
