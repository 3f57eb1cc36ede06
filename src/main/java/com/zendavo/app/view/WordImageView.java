/*
 * Draws the normal ImageView content, then writes the content description centred on top. The text
 * colour comes from android:textColor in the layout XML. onDraw copies the image alpha onto the
 * paint on every draw. The static writeWord holds the sizing and centring and takes any View, so
 * another view can write its word the same way.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An icon button whose art is a plain placeholder: it writes its word (its content description)
 * across itself, in its textColor (white when none is given), so the word shows and hides with
 * the button.
 */
public class WordImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The raw value only shows whether textColor was given at all; getAttributeValue returns
        // null when it is absent.
        String colour = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");
        if (colour == null) {
            paint.setColor(Color.WHITE);
        } else {
            // Resolving through a TypedArray also turns references and theme values into a colour.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textColor});
            paint.setColor(a.getColor(0, Color.WHITE));
            // Hands the TypedArray back once the colour has been read.
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // the word fades with the art (setAlpha(int) / setImageAlpha)
        paint.setAlpha(getImageAlpha());
        writeWord(this, canvas, paint);
    }

    /** Writes a view's word (its content description) across it, centred, in the paint's colour. */
    public static void writeWord(View view, Canvas canvas, Paint paint) {
        // A view with no content description gets no text.
        if (view.getContentDescription() != null) {
            String word = view.getContentDescription().toString();
            // 14sp, or smaller where the button is too narrow for the word
            paint.setTextAlign(Paint.Align.CENTER);
            // Example: scaledDensity 3 caps the size at 42 px; a 100 px-wide view with a 5-letter
            // word gives 18 px, so 18 px is used.
            paint.setTextSize(Math.min(14 * view.getResources().getDisplayMetrics().scaledDensity, view.getWidth() * 0.9f / word.length()));
            // ascent is negative, so this baseline puts the text's vertical middle at the view's
            // centre.
            canvas.drawText(word, view.getWidth() / 2f, (view.getHeight() - paint.ascent() - paint.descent()) / 2, paint);
        }
    }
}
