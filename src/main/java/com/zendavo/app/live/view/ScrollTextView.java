/*
 * Text view that always reports itself as focused.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 滚动文字视图
 */

public class ScrollTextView extends TextView {

    public ScrollTextView(Context context) {
        super(context);
    }

    public  ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reporting focus at all times lets TextView's marquee scrolling run even when the view does
     * not actually hold focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
