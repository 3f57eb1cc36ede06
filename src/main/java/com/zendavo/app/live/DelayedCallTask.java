package com.zendavo.app.live;

import com.brarario.android.vl.ActivityTask;

/**
 * 延时执行主播创建房间或者开始房间拉流
 */
class DelayedCallTask extends ActivityTask {

    /**
     * When isPull is true, play and stream go to startPush; otherwise only stream is used, to
     * stop the push.
     */
    DelayedCallTask(LiveAuthorActivity activity, boolean isPull, int play, int stream) {
        this.activity = activity;
        this.isPull = isPull;
        this.play = play;
        this.stream = stream;
    }

    @Override
    protected void execute(boolean success) {
        // This locks on the task object itself, so it only serialises a second run of this same
        // task.
        synchronized (this) {
            if (isPull) {
                activity.startPush(activity.rtmpUrl, play, stream);
            } else {
                activity.stopPush(activity.rtmpUrl, stream);
            }
        }
    }

    private final LiveAuthorActivity activity;
    private final boolean isPull;
    private final int play;
    private final int stream;
}
