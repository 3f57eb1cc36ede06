/*
 * Turns keyboard visibility changes reported by KeyBoardRelativeLayout into posts on the
 * activity's handler. ShowInputRunnable makes outsideView visible when the keyboard opens, and
 * HideInputRunnable hides it when it closes. In both cases the view changes in a later handler
 * turn.
 */
package com.zendavo.app.videodetail.comment;

import com.zendavo.app.view.KeyBoardRelativeLayout;

class KeyboardStateListener implements KeyBoardRelativeLayout.KeyboardVisibilityListener
{
    final VideoCommentListActivity activity;

    KeyboardStateListener(VideoCommentListActivity a)
    {
        activity = a;
    }

    @Override
    public void onKeyboardShown()
    {
        activity.handler.post(new ShowInputRunnable(this));
    }

    @Override
    public void onKeyboardHidden()
    {
        activity.handler.post(new HideInputRunnable(this));
    }
}
