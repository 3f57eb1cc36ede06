package com.zendavo.app.main.dynamic.video;

import android.content.Context;
import android.view.View;

import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;

/** A list row that plays its video in place; a tap opens the video's own screen. */
public class ListItemPlayer extends BasePlayer implements View.OnClickListener {

    public interface PlayListener {
        void onPlayRequested(VideoBean video, String type);
    }

    final String videoKey;
    protected PlayerView playerView;
    /** Controls over the video, and the strip with the description (and forwarder) at its top. */
    protected PlayerOverlay controlBar;
    protected MiniControlBar mMiniControlBar;
    PlayListener listener;
    VideoBean video;

    public ListItemPlayer(Context context, String videoKey) {
        super(context);
        this.videoKey = videoKey;
        playerView = new PlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels));
        controlBar = new PlayerOverlay(context, videoKey, null);
        controlBar.setPlayerView(playerView);
        controlBar.setMode(true);
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels));
        mMiniControlBar = new MiniControlBar(context);
        addView(mMiniControlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setOnListener(PlayListener listener) {
        this.listener = listener;
    }

    public PlayerView getPlayerview() {
        return playerView;
    }

    @Override
    public void bind(VideoBean video, Object cookie, int playConfig) {
        this.video = video;
        setVideoID(video.getVideoId());
        playerView.bindVideo(video.play_url, video.cover, getVideoID(), cookie);
        mMiniControlBar.bind(video, cookie);
        controlBar.bind(video, cookie);
    }

    @Override
    public boolean play(int playConfig) {
        return playerView.play(playConfig);
    }

    @Override
    public void pause(int pauseConfig) {
        playerView.pausePlayer();
    }

    @Override
    public void stop(int stopConfig) {
        playerView.stopPlayback();
    }

    @Override
    public boolean isPlaying() {
        return playerView.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return playerView.isPaused();
    }

    @Override
    public void onClick(View v) {
        onControlClick(video, v);
    }

    /** A tap on the row or its control bar opens the given video's own screen. */
    public void onControlClick(VideoBean video, View v) {
        if (video == null) {
            return;
        }
        if (listener != null) {
            listener.onPlayRequested(video, videoKey);
        } else {
            VideoBarrageActivity.start(getContext(), video, videoKey, 14);
        }
    }
}
