/*
 * Default error view that StateView creates on the first showError call when no custom one was
 * set. It only inflates state_error_common; StateView attaches the click handler that triggers a
 * reload.
 */
package com.zendavo.app.view.state.usages;

import android.content.Context;
import android.util.AttributeSet;

import com.zendavo.app.R;
import com.zendavo.app.view.state.StateError;

/**
 * 通用状态--错误视图
 */
public class StateErrorCommon extends StateError {

    public StateErrorCommon(Context context,
                            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StateErrorCommon(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StateErrorCommon(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.state_error_common,this);
    }
}
