/*
 * Image view that owns three live-state image resources and a LiveStateHandler given this view;
 * start posts message 1 to that handler and stop removes every pending message and callback.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendavo.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 直播间状态视图
 */
public class LiveStateView extends ImageView {

    int state;
    /**
     * Filled once in the constructor in a fixed order.
     */
    List<Integer> stateImages = new ArrayList<>();
    Handler handler = new LiveStateHandler(this);

    public LiveStateView(Context context) {
        this(context, null);
    }

    public LiveStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        stateImages.add(R.mipmap.r_android_live_hot_state_0);
        stateImages.add(R.mipmap.r_android_live_hot_state_2);
        stateImages.add(R.mipmap.r_android_live_hot_state_3);
    }

    public void start() {
        handler.sendEmptyMessage(1);
    }

    /**
     * Passing null clears messages of every what value, so stop also cancels anything posted
     * besides message 1.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
