/*
 * Control-bar view with previous, play, next and sound buttons and a thin progress strip. Clicks
 * become ControlActionListener codes for whoever registered through setOnActionListener. setPlayer
 * attaches one ControlPlayerListener to the current MusicPlayable, and that listener drives
 * showPlayIcon, showPauseIcon and updateProgress as events arrive; refreshState pulls the same
 * state directly. The playing flag records which icon is on screen, so the image is set only on a
 * change.
 */
package com.zendavo.app.live.music.musicbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.app.R;

public class MusicPlayerControl extends RelativeLayout implements View.OnClickListener {

    private View prevButton;
    private ImageView playButton;
    private View nextButton;
    private ImageView soundButton;
    private ImageView progressView;

    /**
     * Set the first time a non-zero duration is drawn, and never cleared.
     */
    private boolean progressShown = false;

    /**
     * True while the pause icon is shown.
     */
    private boolean playing = false;

    private MusicPlayable player;

    private ControlActionListener actionListener;


    public MusicPlayerControl(Context context) {
        super(context);
        initViews();
    }

    public MusicPlayerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates into this layout, so the ids below are looked up among its children; each
        // button sends its clicks to onClick.
        inflate(getContext(), R.layout.view_music_player_control, this);
        prevButton = findViewById(R.id.image_prev);
        prevButton.setOnClickListener(this);
        playButton = (ImageView)findViewById(R.id.image_play);
        playButton.setOnClickListener(this);
        nextButton = findViewById(R.id.image_next);
        nextButton.setOnClickListener(this);
        soundButton = (ImageView)findViewById(R.id.image_sound_console);
        soundButton.setOnClickListener(this);
        progressView = (ImageView)findViewById(R.id.image_progress);
        // The strip stays hidden until updateProgress gets a non-zero duration.
        progressView.setVisibility(View.INVISIBLE);
        progressView.setImageDrawable(new ColorDrawable(PlayerColors.PROGRESS_COLOR));
    }

    /**
     * Moves playerListener from the old player to the new one; passing the same player does
     * nothing, so the listener is never added twice, and null just detaches.
     */
    public void setPlayer(MusicPlayable player) {
        if (this.player != player) {
            if (this.player!=null) {
                this.player.removeListener(playerListener);
            }
            this.player = player;
            if (this.player!=null) {
                this.player.addListener(playerListener);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored; the result of onAction is not used.
        if (actionListener != null) {
            if (v.equals(prevButton)) {
                actionListener.onAction(ControlActionListener.ACTION_PREV);
            } else if (v.equals(playButton)) {
                actionListener.onAction(ControlActionListener.ACTION_PLAY);
            } else if (v.equals(nextButton)) {
                actionListener.onAction(ControlActionListener.ACTION_NEXT);
            } else if (v.equals(soundButton)) {
                actionListener.onAction(ControlActionListener.ACTION_SOUND);
            }
        }
    }

    public void setOnActionListener(ControlActionListener listener) {
        actionListener = listener;
    }

    /**
     * Both helpers need a non-null player.
     */
    private boolean isPaused() {
        return player.isPaused();
    }

    private boolean isPlaying() {
        return player.isPlaying();
    }


    /**
     * Skips setImageResource when the pause icon is already shown.
     */
    final void showPauseIcon() {
        if (!playing) {
            playing = true;
            playButton.setImageResource(R.mipmap.music_player_pause);
        }
    }

    final void showPlayIcon() {
        if (playing) {
            playing = false;
            playButton.setImageResource(R.mipmap.music_player_play);
        }
    }

    /**
     * A player that is neither paused nor playing still gets the pause icon, with the strip
     * cleared.
     */
    public void refreshState() {
        if (player==null) return;
        if (player.isPaused()) {
            showPlayIcon();
            updateProgress(player.getPosition(), player.getDuration());
        } else if (player.isPlaying()) {
            showPauseIcon();
            updateProgress(player.getPosition(), player.getDuration());
        } else {
            showPauseIcon();
            updateProgress(0, 0);
        }
    }

    /**
     * Draws progress through right padding: width 200 with 30000 of 120000 ms gives ratio 0.25 and
     * padding 200 - 50 = 150, so 50 px of colour show; the width is 0 before layout.
     */
    final void updateProgress(long position, long duration) {
        int width = progressView.getWidth();
        // Zero duration pads the whole width and hides the strip.
        if (duration == 0) {
            progressView.setPadding(0, 0, width, 0);
            progressView.setVisibility(View.INVISIBLE);
        } else {
            float ratio = position * 1.0f / duration;
            progressView.setVisibility(View.VISIBLE);
            progressView.setPadding(0, 0, width - ((int) (width * ratio)), 0);
            if (!progressShown) {
                progressView.setVisibility(View.VISIBLE);
                progressShown = true;
            }
        }
    }

    /**
     * A single instance, so removeListener in setPlayer matches the one added; field initializers
     * run before initViews in the constructor bodies.
     */
    PlayerListener playerListener = new ControlPlayerListener(this);

    /**
     * Codes passed to onAction; ControlActionHandler maps them to the player's own dispatch codes.
     */
    public interface ControlActionListener {
        public static final int ACTION_PREV = 1;
        public static final int ACTION_PLAY = 2;
        public static final int ACTION_NEXT = 3;
        public static final int ACTION_SOUND = 4;
        boolean onAction(int action);
    }

}
