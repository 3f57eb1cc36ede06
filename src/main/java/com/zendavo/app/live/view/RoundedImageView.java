package com.zendavo.app.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A round avatar that marks a verified user with a badge at its lower right.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean verified;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        badgePaint.setColor(Color.rgb(255, 196, 0));
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
        invalidate();
    }

    public boolean isVerified() {
        return verified;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (verified) {
            float r = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawCircle(getWidth() - r, getHeight() - r, r, badgePaint);
        }
    }
}
