/*
 * Draws the makeramen rounded image first, then, while verified is true, a filled circle over its
 * bottom-right corner; setVerified forces the redraw.
 */
package com.zendavo.app.view.markeramen.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The rounded image of com.makeramen with the app's "verified" badge: a small mark at the bottom
 * right while setVerified(true).
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean verified;

    public RoundedImageView(Context context) {
        super(context);
        // Both constructors set the same colour, so any new constructor must do so too.
        badgePaint.setColor(0xFFFFB400);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(0xFFFFB400);
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (verified) {
            // The radius is an eighth of the shorter side: an 80 by 80 view gets r = 10 and a
            // circle centred at (70, 70), touching the right and bottom edges.
            float r = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawCircle(getWidth() - r, getHeight() - r, r, badgePaint);
        }
    }
}
