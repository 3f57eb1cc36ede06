package com.zendavo.app.videodetail.comment;

import android.view.View;

/**
 * Shows the outside view while the keyboard is up, unless the activity is finishing.
 */
class ShowInputRunnable implements Runnable
{
    final KeyboardStateListener listener;

    ShowInputRunnable(KeyboardStateListener l)
    {
        listener = l;
    }

    @Override
    public void run()
    {
        if (listener.activity.isFinishing()) return;
        listener.activity.outsideView.setVisibility(View.VISIBLE);
    }
}
