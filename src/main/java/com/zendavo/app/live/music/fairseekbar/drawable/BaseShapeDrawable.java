/*
 * Tracks a colour from a ColorStateList as the drawable's state changes and paints a
 * subclass-defined shape with it. setState picks the colour for the new state, draw combines that
 * colour's own alpha with the alpha from setAlpha, and drawShape does the actual painting.
 * Subclasses supply only drawShape and inherit the colour and alpha handling.
 */
package com.zendavo.app.live.music.fairseekbar.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * A drawable filled with the colour its state list gives for the current state.
 */
public abstract class BaseShapeDrawable extends Drawable {
    private final ColorStateList tintStateList;
    /**
     * Reused for every draw; its colour and alpha are reset each time just before drawShape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as the list's default colour and changes only in setState, when the new state maps to
     * a different colour.
     */
    private int currentColor;
    /**
     * The alpha set from outside, from 0 to 255, kept apart from the colour's own alpha and
     * combined with it in draw.
     */
    private int alpha = 255;

    public BaseShapeDrawable(@NonNull ColorStateList tintStateList) {
        this.tintStateList = tintStateList;
        currentColor = tintStateList.getDefaultColor();
    }

    @Override
    public boolean isStateful() {
        // Stateful whenever the colour list is, so the framework keeps passing state changes that
        // may alter the colour.
        return tintStateList.isStateful() || super.isStateful();
    }

    @Override
    public boolean setState(int[] stateSet) {
        boolean changed = super.setState(stateSet);
        // Falls back to the current colour when the list has no entry for the state set, so an
        // unmatched state keeps the old colour.
        int color = tintStateList.getColorForState(stateSet, currentColor);
        if (color != currentColor) {
            currentColor = color;
            // Redraws only on a real colour change and returns true so the caller knows the
            // drawable changed.
            invalidateSelf();
            return true;
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(currentColor);
        // Both alphas are multiplied together: a colour alpha of 128 with setAlpha(128) gives 128
        // * 128 / 255 = 64.
        paint.setAlpha(alphaOf(currentColor) * alpha / 255);
        drawShape(canvas, paint);
    }

    private static int alphaOf(int color) {
        // The unsigned shift gives the top byte as 0 to 255; a signed shift would turn alphas of
        // 128 and above negative.
        return color >>> 24;
    }

    /**
     * Package-private, so only subclasses in this package can implement it; it receives the paint
     * already set up with colour and alpha.
     */
    abstract void drawShape(Canvas canvas, Paint paint);

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Applied straight to the shared paint, so it holds for every later draw.
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the colour or alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
