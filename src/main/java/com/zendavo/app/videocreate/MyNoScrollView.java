/*
 * A ScrollView that turns down every touch event it receives, so the user's own drags on it do not
 * scroll it.
 */
package com.zendavo.app.videocreate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyNoScrollView extends ScrollView {



    public MyNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNoScrollView(Context context) {
        super(context);
    }

    public MyNoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false reports the event as unhandled instead of consuming it here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }


}
