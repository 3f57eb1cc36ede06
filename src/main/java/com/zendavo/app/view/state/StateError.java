/*
 * Abstract base for the views StateView shows on failure. StateView gives each one a click
 * listener that switches to loading and asks for a reload; the constructors only call an empty
 * init hook.
 */
package com.zendavo.app.view.state;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/***
 * the base class of error view
 */
public abstract class StateError extends RelativeLayout {


    public StateError(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public StateError(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StateError(Context context) {
        super(context);
        init();
    }

    private void init() {

    }
}
