/*
 * A ScrollView whose onRequestFocusInDescendants reports focus as handled without passing it on,
 * so no child takes focus through that request.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VLScrollView extends ScrollView {

    public VLScrollView(Context context) {
        super(context);
    }

    public VLScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // 直接返回 true，不把焦点交给子 View
        return true;
    }
}
