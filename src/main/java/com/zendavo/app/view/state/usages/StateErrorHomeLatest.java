/*
 * Error view for the home latest list. It uses the platform white background and inflates
 * state_empty_home_latest, matching the latest empty view, while StateView still makes its clicks
 * trigger a reload.
 */
package com.zendavo.app.view.state.usages;

import android.content.Context;
import android.util.AttributeSet;

import com.zendavo.app.R;
import com.zendavo.app.view.state.StateError;

/***
 * 最新状态--错误视图
 */
public class StateErrorHomeLatest extends StateError {

    public StateErrorHomeLatest(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StateErrorHomeLatest(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StateErrorHomeLatest(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(android.R.color.white);
        inflate(context, R.layout.state_empty_home_latest,this);
    }
}
