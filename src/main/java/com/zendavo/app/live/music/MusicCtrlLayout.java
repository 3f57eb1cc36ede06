/*
 * Inflates two discrete seek bars, a sound bar and a music bar, gives them the same colors, and
 * listens to both. Each progress change becomes a message to the Handler set through setHandler.
 * The message's what is SOUND_MSG or MUSIC_MSG, and its obj is the new value as a Float.
 * setSeekBarProgress moves both bars from outside.
 */
package com.zendavo.app.live.music;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zendavo.app.R;
import com.zendavo.app.live.music.fairseekbar.DiscreteSeekBar;

/**
 * 音乐控制——音量调整
 */
public class MusicCtrlLayout extends RelativeLayout implements DiscreteSeekBar.OnProgressChangeListener {

    Context context;
    DiscreteSeekBar soundSeekBar;
    DiscreteSeekBar musicSeekBar;
    /**
     * Message codes that tell the receiving Handler which bar moved; the receiver must switch on
     * these same values.
     */
    public static final int SOUND_MSG = 556;
    public static final int MUSIC_MSG = 557;

    Handler handler;

    public MusicCtrlLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MusicCtrlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MusicCtrlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Float inputs are truncated toward zero, so 49.9 becomes 49.
     */
    public void setSeekBarProgress(float soundProgress, float musicProgress) {
        soundSeekBar.setProgress((int) soundProgress);
        musicSeekBar.setProgress((int) musicProgress);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void initView() {
        inflate(context, R.layout.choose_musicctrl_layout, this);
        soundSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbar_sound);
        musicSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbar_music);

        soundSeekBar.setScrubberColor(0xFFFF3682);
        soundSeekBar.setThumbColor(0xFFFF3682, Color.TRANSPARENT);
        soundSeekBar.setOnProgressChangeListener(this);

        musicSeekBar.setScrubberColor(0xFFFF3682);
        musicSeekBar.setThumbColor(0xFFFF3682, Color.TRANSPARENT);
        musicSeekBar.setOnProgressChangeListener(this);
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
        // Until setHandler is called, changes are dropped rather than queued.
        if (handler != null) {
            // The bars are told apart by the instance passed in. fromUser is not checked, so any
            // change the bar reports, user-made or not, is forwarded.
            if (discreteSeekBar.equals(soundSeekBar)) {
                Float val = (float) value;
                handler.sendMessage(handler.obtainMessage(SOUND_MSG, val));
            } else if (discreteSeekBar.equals(musicSeekBar)) {
                Float val = (float) value;
                handler.sendMessage(handler.obtainMessage(MUSIC_MSG, val));
            }
        }
    }

    @Override
    public void onStartTracking(DiscreteSeekBar discreteSeekBar) {

    }

    @Override
    public void onStopTracking(DiscreteSeekBar discreteSeekBar) {

    }

}
