/*
 * Plays one video full screen. start packs the video, the key and a wide flag into the intent.
 * onCreate builds the player with the control overlay over it and starts playback. onDestroy sends
 * an event with the video id and key before the activity goes.
 */
package com.zendavo.app.main.dynamic.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.videodetail.bean.VideoBean;

/** One video across the whole screen: a wide video fits, a tall one fills the screen. */
public class FullScreenVideoActivity extends FLActivity {

    PlayerView playerView;
    PlayerOverlay controlBar;

    public static void start(Context context, VideoBean video, String videoKey, int width, int height, int from) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("video_key", videoKey);
        // Wide only when the width exceeds the height. For example, 1280×720 is wide and fits,
        // while 720×1280 or a square 720×720 is not wide and is center-cropped.
        intent.putExtra("wide", width > height);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task; otherwise Android
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The video extra must be present, because it is dereferenced below and again in
        // onDestroy.
        VideoBean video = (VideoBean) getIntent().getSerializableExtra("video");
        playerView = new PlayerView(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(playerView);
        controlBar = new PlayerOverlay(this, "", null);
        controlBar.setPlayerView(playerView);
        controlBar.bind(video, null);
        controlBar.setOperationCallBack(new ProgressListenerAdapter(this));
        DoubleClickHelper taps = new DoubleClickHelper(new FullScreenClickListener(this));
        // taps on the video under the bars, so the bars leave the video's own play button uncovered
        playerView.setOnClickListener(v -> taps.handleClick(v, video));
        // Added after the player so that the overlay draws above it.
        root.addView(controlBar);
        setContentView(root);
        playerView.addListener(new FullScreenPlayerListener(this));
        // A missing wide extra counts as wide, so the video fits.
        playerView.setAspectRatioMode(getIntent().getBooleanExtra("wide", true) ? PlayerView.ASPECT_FIT : PlayerView.ASPECT_CENTER_CROP);
        playerView.bindVideo(video.play_url, video.cover, video.getVideoId(), video);
        playerView.play(1);
    }

    void exitActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // hands the shared player back, still playing, to the screen whose key opened this one
        playerView.sendEventMessage(((VideoBean) getIntent().getSerializableExtra("video")).getVideoId(), getIntent().getStringExtra("video_key"));
        super.onDestroy();
    }
}
