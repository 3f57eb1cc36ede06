/*
 * Hides the activity's outsideView when posted after the keyboard closes, unless the activity is
 * finishing.
 */
package com.zendavo.app.videodetail.comment;

import android.view.View;

class HideInputRunnable implements Runnable
{
    final KeyboardStateListener listener;

    HideInputRunnable(KeyboardStateListener l)
    {
        listener = l;
    }

    @Override
    public void run()
    {
        if (listener.activity.isFinishing()) return;
        listener.activity.outsideView.setVisibility(View.GONE);
    }
}
