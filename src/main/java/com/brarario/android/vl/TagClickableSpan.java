/*
 * Clickable text span drawn in a fixed colour without underline. When clicked, it puts its tag on
 * the clicked view and passes the click to a shared listener.
 */
package com.brarario.android.vl;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class TagClickableSpan extends ClickableSpan {

    ////////////////////////////////////////////////////////
    //
    // attribute
    //
    ////////////////////////////////////////////////////////

    final int color;
    /**
     * The tag lets one listener tell which span was clicked by reading view.getTag().
     */
    final Object tag;
    final View.OnClickListener clickListener;

    ////////////////////////////////////////////////////////
    //
    // constructor
    //
    ////////////////////////////////////////////////////////

    TagClickableSpan(int color, Object tag, View.OnClickListener clickListener) {
        this.color = color;
        this.tag = tag;
        this.clickListener = clickListener;
    }

    ////////////////////////////////////////////////////////
    //
    // ClickableSpan methods
    //
    ////////////////////////////////////////////////////////

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent applies the default link styling first; the next two lines then remove the
        // underline and replace the colour.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(color);
    }

    @Override
    public void onClick(View view) {
        // The tag is set before the listener runs because the listener reads it back from the
        // view.
        view.setTag(tag);
        clickListener.onClick(view);
    }
}
