/*
 * A list row that plays its video in place. The constructor stacks a PlayerView, a PlayerOverlay,
 * a MiniControlBar and an EndPageLayout in one layout, and bind hands the same video and cookie to
 * each. play, pause and stop go straight to the PlayerView. A tap on the row opens the video
 * through the PlayListener when one is set, or through VideoBarrageActivity otherwise. The end
 * page toggles following the author through FollowManager.
 */
package com.zendavo.app.main.dynamic.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zendavo.app.module.follow.FollowManager;

import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;

/** A list row that plays its video in place; a tap opens the video's own screen. */
public class ListItemPlayer extends BasePlayer implements View.OnClickListener {

    /**
     * Lets the host take over opening a video; it receives the video and this row's videoKey.
     */
    public interface PlayListener {
        void onPlayRequested(VideoBean video, String type);
    }

    /**
     * Given to the overlay, and passed on whenever this row opens a video.
     */
    final String videoKey;
    protected PlayerView playerView;
    /** Controls over the video, and the strip with the description (and forwarder) at its top. */
    protected PlayerOverlay controlBar;
    protected MiniControlBar mMiniControlBar;
    /** Like, barrage, share and full-screen actions of this row, for its overlay and end page. */
    VideoActionListener controlCallback = new ListItemActionHandler(this);
    /** Shown over the row when its video has ended. */
    EndPageLayout endPage;
    PlayListener listener;
    VideoBean video;

    public ListItemPlayer(Context context, String videoKey) {
        super(context);
        this.videoKey = videoKey;
        playerView = new PlayerView(context);
        // The player, overlay and end page are as tall as the screen is wide, so a 1080 px wide
        // screen gives square layers 1080 px high.
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels));
        // controlCallback is a field initializer, so it already exists here when it is passed to
        // the overlay.
        controlBar = new PlayerOverlay(context, videoKey, controlCallback);
        controlBar.setPlayerView(playerView);
        controlBar.setMode(true);
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels));
        mMiniControlBar = new MiniControlBar(context);
        addView(mMiniControlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        endPage = new EndPageLayout(context);
        // INVISIBLE rather than GONE, so the end page keeps its size while hidden; it is added
        // last and so draws on top.
        endPage.setVisibility(INVISIBLE);
        addView(endPage, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels));
        playerView.addListener(new ListItemPlayerListener(this));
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
        // The id is set first because bindVideo below reads it back through getVideoID.
        setVideoID(video.getVideoId());
        playerView.bindVideo(video.play_url, video.cover, getVideoID(), cookie);
        mMiniControlBar.bind(video, cookie);
        controlBar.bind(video, cookie);
        endPage.bind(video, cookie);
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
        // Before any bind, the video is null and the tap does nothing.
        onControlClick(video, v);
    }

    /** A tap on the row or its control bar opens the given video's own screen. */
    public void onControlClick(VideoBean video, View v) {
        if (video == null) {
            return;
        }
        if (listener != null) {
            // When a listener is set, it alone handles opening the video.
            listener.onPlayRequested(video, videoKey);
        } else {
            VideoBarrageActivity.start(getContext(), video, videoKey, 14);
        }
    }

    boolean isHostFinishing() {
        // A non-Activity context counts as not finishing.
        return getContext() instanceof Activity && ((Activity) getContext()).isFinishing();
    }

    /** The end page: follow the author, replay, or share the video that ended. */
    class EndPageLayout extends FrameLayout {
        final ListItemPlayer listItemPlayer = ListItemPlayer.this;
        final VideoListEndLayout endLayout;

        EndPageLayout(Context context) {
            super(context);
            endLayout = new VideoListEndLayout(context);
            addView(endLayout);
        }

        void bind(VideoBean video, Object userData) {
            // The follow state shown comes from the video's isFocus at bind time.
            endLayout.setSubscribed(video.isFocus(), video);
            // Each bind creates a new click listener carrying this video and cookie, so a reused
            // row acts on the video last bound.
            endLayout.setListener(new RecommendClickListener(this, video, userData));
        }

        void toggleFollow(VideoBean video) {
            // If the video is followed it is unfollowed, otherwise it is followed. The uid is sent
            // as a string, for example 42 becomes "42", and each callback gets this layout and the
            // video.
            if (video.isFocus()) {
                FollowManager.getInstance().unfollow(String.valueOf(video.uid), new GlobalLayoutListener(this, video));
            } else {
                FollowManager.getInstance().follow(String.valueOf(video.uid), new FollowCallback(this, video));
            }
        }
    }
}
