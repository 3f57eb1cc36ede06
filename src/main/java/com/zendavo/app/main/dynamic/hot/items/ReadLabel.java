/*
 * A label built in code, with centered text from the dynhot_read_label string resource; it holds
 * no data of its own.
 */
package com.zendavo.app.main.dynamic.hot.items;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zendavo.app.R;

/**
 * The row between newly loaded videos and those already seen; a tap on it refreshes the list.
 */
public class ReadLabel extends TextView {
    public ReadLabel(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.dynhot_read_label);
    }
}
