/*
 * Empty view for the home latest list that sets the platform white background and inflates
 * state_empty_home_latest. It has no setters, so its content comes only from that layout.
 */
package com.zendavo.app.view.state.usages;

import android.content.Context;
import android.util.AttributeSet;

import com.zendavo.app.R;
import com.zendavo.app.view.state.StateEmpty;

/***
 * 最新状态--空视图
 */
public class StateEmptyHomeLatest extends StateEmpty {

    public StateEmptyHomeLatest(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StateEmptyHomeLatest(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StateEmptyHomeLatest(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(android.R.color.white);
        inflate(context, R.layout.state_empty_home_latest,this);
    }
}
