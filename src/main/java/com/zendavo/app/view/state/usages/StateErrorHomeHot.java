/*
 * Error view for the home hot list. It uses the app_w_h_i_t_e background and inflates the
 * state_empty_home_hot layout, so it looks the same as the hot empty view; clicks still trigger a
 * reload through StateView.
 */
package com.zendavo.app.view.state.usages;

import android.content.Context;
import android.util.AttributeSet;

import com.zendavo.app.R;
import com.zendavo.app.view.state.StateError;

/***
 * 热门状态--错误视图
 
 */
public class StateErrorHomeHot extends StateError {

    public StateErrorHomeHot(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StateErrorHomeHot(Context context) {
        super(context);
        init(context);
    }

    public StateErrorHomeHot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        setBackgroundResource(R.color.app_w_h_i_t_e);
        inflate(context, R.layout.state_empty_home_hot, this);
    }
}
