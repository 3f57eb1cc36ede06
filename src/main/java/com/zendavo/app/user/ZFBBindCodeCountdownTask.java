/*
 * One tick of the resend countdown. It decrements the activity's counter. While the counter is
 * above zero, it shows the remaining count and calls startCountdown again for the next tick. At
 * zero it gives the button its resend look: fixed text and colour, 61 dp wide, and an outline
 * drawable.
 */
package com.zendavo.app.user;

import android.view.ViewGroup;

import com.zendavo.app.R;
import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.DensityUtils;

class ZFBBindCodeCountdownTask extends ActivityTask
{
    final ZFBBindCodeActivity activity;

    ZFBBindCodeCountdownTask(ZFBBindCodeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected void execute(boolean reset)
    {
        activity.countdown -= 1;
        // For example, with countdown at 2 one tick shows "(1)" and reschedules; the next tick
        // reaches 0 and resets the button.
        if (activity.countdown == 0)
        {
            activity.sendButton.setText("重新获取");
            activity.sendButton.setTextColor(0xff1fcfff);
            ViewGroup.LayoutParams params = activity.sendButton.getLayoutParams();
            params.width = DensityUtils.dpToPx(61.0F);
            activity.sendButton.setLayoutParams(params);
            activity.sendButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_blue_stork));
        }
        else
        {
            activity.sendButton.setText("重新获取(" + activity.countdown + ")");
            activity.startCountdown();
        }
    }
}
