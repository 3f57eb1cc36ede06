/*
 * One tick of a countdown shown on the activity's sendButton, run as an ActivityTask that
 * decrements the activity's shared countdown field. Each tick that does not reach zero relabels
 * the button and calls startCountdown for the next tick. The chain ends at zero, or when a tick
 * finds the activity finishing.
 */
package com.zendavo.app.user;

import com.zendavo.app.R;
import com.brarario.android.vl.ActivityTask;

class ResendCodeCountdown extends ActivityTask {
    final BindZFBActivity activity;
    ResendCodeCountdown(BindZFBActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void execute(boolean cancelled) {
        if (!activity.isFinishing()) {
            activity.countdown--;
            // Starting from 3, the ticks show "(2)" and then "(1)"; the third tick reaches 0,
            // restores the plain label, colour and background, and does not call startCountdown
            // again.
            if (activity.countdown == 0) {
                activity.sendButton.setText("重新获取");
                activity.sendButton.setTextColor(-44660);
                activity.sendButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_blue_stork));
            } else {
                activity.sendButton.setText("重新获取(" + activity.countdown + ")");
                activity.startCountdown();
            }
        }
    }
}
