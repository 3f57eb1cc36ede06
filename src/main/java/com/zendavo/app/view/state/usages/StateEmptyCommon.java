/*
 * Default empty view that StateView creates when none was set. It inflates state_empty_common into
 * itself and keeps the tv_empty text view so callers can change the message.
 */
package com.zendavo.app.view.state.usages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.state.StateEmpty;

/**
 * empty common
 */
public class StateEmptyCommon extends StateEmpty {
    private TextView emptyText = null;
    public StateEmptyCommon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StateEmptyCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StateEmptyCommon(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs after the base constructor; setEmptyText depends on tv_empty being found here.
     */
    private void init(Context context) {
        inflate(context, R.layout.state_empty_common,this);
        emptyText = (TextView) findViewById(R.id.tv_empty);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }
}
