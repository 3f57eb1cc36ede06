package com.zendavo.app.live.view;

import android.os.Handler;
import android.os.Message;

import com.zendavo.app.live.LiveAuthorActivity;

/**
 * The living view's periodic refresh: once a second while the host's music plays, the play bar
 * is told the position.
 */
class AuthorViewHandler extends Handler {

    static final int MSG_REFRESH = 5 << 10;

    final LivingAuthorView view;

    AuthorViewHandler(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH) {
            if (view.context2 instanceof LiveAuthorActivity) {
                LiveAuthorActivity activity = (LiveAuthorActivity) view.context2;
                if (activity.isMusicPlaying()) {
                    view.updateProgress(activity.getMusicPosition(), activity.getMusicTotal());
                }
            }
            sendEmptyMessageDelayed(MSG_REFRESH, 1000);
        }
    }
}
