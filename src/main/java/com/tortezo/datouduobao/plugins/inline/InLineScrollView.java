/*
 * Horizontal scroller that holds the inline product strip and keeps a reference to its owning
 * InLineView.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.content.Context;
import android.graphics.Rect;
import android.widget.HorizontalScrollView;

class InLineScrollView extends HorizontalScrollView {
    public InLineScrollView(InLineView view, Context context) {
        super(context);

        inLineView = view;
    }

    // Disable automatic scrolling towards the focused child
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning zero means a focused quantity field never shifts the strip.
        return 0;
    }

    final InLineView inLineView;
}
