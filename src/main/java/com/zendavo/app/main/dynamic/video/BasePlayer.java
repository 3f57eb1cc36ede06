/*
 * Abstract base that stores the bound video's id and declares binding, play, pause, stop and state
 * queries. The config ints are passed through to subclasses unchanged.
 */
package com.zendavo.app.main.dynamic.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zendavo.app.videodetail.bean.VideoBean;

/** A view that plays one video: the list rows and the full-screen player share these calls. */
public abstract class BasePlayer extends RelativeLayout {
    private String videoId;

    public BasePlayer(Context context) {
        super(context);
    }

    public BasePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Subclasses set this while binding, so callers can tell which video a player holds.
     */
    public void setVideoID(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoID() {
        return videoId;
    }

    public abstract void bind(VideoBean video, Object cookie, int playConfig);

    public abstract boolean play(int playConfig);

    public abstract void pause(int pauseConfig);

    public abstract void stop(int stopConfig);

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    /**
     * Empty by default; a subclass overrides these to follow its host's lifecycle.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
