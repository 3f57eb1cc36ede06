/*
 * Abstract base for the progress view StateView shows while loading. Showing it hides the error
 * view, the empty view and the list; the constructors only call an empty init hook, which
 * subclasses extend.
 */
package com.zendavo.app.view.state;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The base class of loading view
 */
public abstract class StateLoading extends RelativeLayout {


    public StateLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public StateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StateLoading(Context context) {
        super(context);
        init();
    }

    private void init() {

    }
}
