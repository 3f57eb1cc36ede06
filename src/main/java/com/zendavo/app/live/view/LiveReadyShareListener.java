/*
 * Share result callback for the ready screen. On success and on failure alike it calls
 * resumePendingStart, so the start goes on whatever the share outcome.
 */
package com.zendavo.app.live.view;

import com.brarario.android.vl.ShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Goes on with a start that waited for the share to finish.
 */
class LiveReadyShareListener extends ShareListener<Boolean> {

    final LiveReadyView view;
    final SHARE_MEDIA platform;

    LiveReadyShareListener(LiveReadyView view, Object holder, int mode, SHARE_MEDIA platform) {
        super(holder, mode);
        this.view = view;
        this.platform = platform;
    }

    @Override
    protected void onResult(boolean success) {
        view.resumePendingStart();
    }
}
