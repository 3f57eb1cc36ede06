package com.zendavo.app.videodetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendavo.app.R;

import java.util.Locale;

/**
 * A video's control bar: play/pause, the played time, a seek bar, the length and a fullscreen
 * button; the user's actions go to the operation callback.
 */
public class VideoPlayProgressView extends LinearLayout implements View.OnClickListener {

    public interface ProgressViewCallback {
        void onFullScreenClick(int action);

        void onPlay();

        void onPause();

        void onSeekProgress(int current, int total);
    }

    protected ImageView playStateView;
    protected ImageView fullScreenView;
    private TextView playStateWord;
    private TextView currentTimeView;
    private TextView endTimeView;
    SeekBar seekBar;
    long endTimeMillis;
    ProgressViewCallback operationCallBack;
    private boolean playing;

    public VideoPlayProgressView(Context context) {
        this(context, null);
    }

    public VideoPlayProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playStateView = new ImageView(context);
        playStateView.setVisibility(GONE);
        playStateView.setOnClickListener(this);
        addView(playStateView, new LayoutParams(80, 80));
        // the play/pause button's word, over it (its art is a plain placeholder)
        playStateWord = new TextView(context);
        playStateWord.setText("播放/暂停");
        playStateWord.setTextColor(0xFFFFFFFF);
        playStateWord.setGravity(Gravity.CENTER);
        playStateWord.setVisibility(GONE);
        LayoutParams wordParams = new LayoutParams(80, 80);
        wordParams.leftMargin = -80;
        addView(playStateWord, wordParams);
        currentTimeView = new TextView(context);
        // the bar lies over the video: its times are white
        currentTimeView.setTextColor(0xFFFFFFFF);
        addView(currentTimeView);
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new VideoProgressSeekListener(this));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        endTimeView = new TextView(context);
        endTimeView.setTextColor(0xFFFFFFFF);
        addView(endTimeView);
        fullScreenView = new com.zendavo.app.view.WordImageView(context);
        fullScreenView.setOnClickListener(this);
        addView(fullScreenView, new LayoutParams(80, 80));
        setCurrentTime(0);
        setEndTime(0);
    }

    public void setOnOperationCallBack(ProgressViewCallback callback) {
        operationCallBack = callback;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void showPlayStateButton() {
        playStateView.setVisibility(VISIBLE);
        playStateWord.setVisibility(VISIBLE);
    }

    public void showEnterFullScreenIcon() {
        fullScreenView.setImageResource(R.mipmap.ic_video_detail_more);
        fullScreenView.setContentDescription("全屏");
    }

    public void showPlayingState() {
        playing = true;
        playStateView.setImageResource(R.mipmap.r_android_video_end_follow);
    }

    public void showStoppedState() {
        playing = false;
        playStateView.setImageResource(R.mipmap.r_android_video_end_unfollow);
    }

    /** The video's length in milliseconds. */
    public void setEndTime(long millis) {
        endTimeMillis = millis;
        endTimeView.setText(format(millis));
    }

    /** The played time in milliseconds; the seek bar follows unless the user is dragging it. */
    public void setCurrentTime(long millis) {
        currentTimeView.setText(format(millis));
        if (endTimeMillis > 0 && !seekBar.isPressed()) {
            seekBar.setProgress((int) (millis * seekBar.getMax() / endTimeMillis));
        }
    }

    private static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (operationCallBack == null) {
            return;
        }
        if (v == fullScreenView) {
            operationCallBack.onFullScreenClick(0);
        } else if (playing) {
            operationCallBack.onPause();
        } else {
            operationCallBack.onPlay();
        }
    }
}
