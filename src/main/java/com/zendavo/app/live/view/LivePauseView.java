/*
 * An empty RelativeLayout subclass that adds nothing beyond its constructor.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class LivePauseView extends RelativeLayout {

    public LivePauseView(Context context) {
        super(context);
    }

}
