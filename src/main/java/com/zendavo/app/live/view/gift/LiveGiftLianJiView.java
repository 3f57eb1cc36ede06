/*
 * Text view for the combo count. updateCombo writes the count and shows the view, and a
 * ComboCountdownTask, once run, queues a hide after its delay.
 */
package com.zendavo.app.live.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The combo ("lianji") button: shows the combo count and hides itself when its countdown ends.
 */
public class LiveGiftLianJiView extends TextView {

    public LiveGiftLianJiView(Context context) {
        super(context);
    }

    public LiveGiftLianJiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateCombo(float combo) {
        // The float is truncated toward zero, so 3.9 shows as "3".
        setText(String.valueOf((int) combo));
        setVisibility(VISIBLE);
    }

    class ComboCountdownTask implements Runnable {
        final float millis;

        ComboCountdownTask(float millis) {
            this.millis = millis;
        }

        @Override
        public void run() {
            // The delay is cast to long, so 1500.7 ms waits 1500 ms. The hide is posted to this
            // view's own message queue.
            postDelayed(() -> setVisibility(GONE), (long) millis);
        }
    }
}
