/*
 * Registers itself as its own SeekBar.OnSeekBarChangeListener and forwards each framework callback
 * to a single OnProgressChangeListener under shorter names. It passes itself, typed as
 * DiscreteSeekBar, so listeners need no cast. The colour setters tint the track and thumb with one
 * colour for every state.
 */
package com.zendavo.app.live.music.fairseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar of whole steps that reports progress, start and stop of tracking to one listener.
 */
public class DiscreteSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTracking(DiscreteSeekBar seekBar);

        void onStopTracking(DiscreteSeekBar seekBar);
    }

    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar must stay its own listener; a later setOnSeekBarChangeListener call replaces
        // this one, after which the OnProgressChangeListener is never called.
        setOnSeekBarChangeListener(this);
    }

    /**
     * Only one listener is kept; passing null stops all forwarding.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setScrubberColor(int color) {
        // ColorStateList.valueOf gives one colour for every state, so pressed or disabled looks no
        // different.
        setProgressTintList(ColorStateList.valueOf(color));
    }

    /**
     * Tints the thumb with startColor in every state.
     */
    public void setThumbColor(int startColor, int indicatorColor) {
        setThumbTintList(ColorStateList.valueOf(startColor));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Passes this rather than the seekBar argument; both are the same object, but this one
        // already has the DiscreteSeekBar type.
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onStartTracking(this);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onStopTracking(this);
    }
}
