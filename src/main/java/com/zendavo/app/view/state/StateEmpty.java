/*
 * Abstract base for the views StateView shows when there is no data. Each constructor calls an
 * empty init hook, and subclasses inflate their own layouts after the super constructor returns.
 */
package com.zendavo.app.view.state;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Empty  view.
 */
public abstract class StateEmpty extends RelativeLayout {


    public StateEmpty(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public StateEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StateEmpty(Context context) {
        super(context);
        init();
    }

    private void init() {

    }
}
