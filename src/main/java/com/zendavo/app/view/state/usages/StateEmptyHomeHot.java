/*
 * Empty view for the home hot list that paints the app_w_h_i_t_e colour background and inflates
 * state_empty_home_hot into itself. It has no setters or listeners, so its content comes only from
 * that layout.
 */
package com.zendavo.app.view.state.usages;

import android.content.Context;
import android.util.AttributeSet;

import com.zendavo.app.R;
import com.zendavo.app.view.state.StateEmpty;

/** home hot empty */

public class StateEmptyHomeHot extends StateEmpty {


    public StateEmptyHomeHot(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StateEmptyHomeHot(Context context) {
        super(context);
        init(context);
    }

    public StateEmptyHomeHot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.color.app_w_h_i_t_e);
        inflate(context, R.layout.state_empty_home_hot, this);
    }

    
}
