/*
 * ShareListener callback that stores its String result as the ready view's city and then turns the
 * location display on.
 */
package com.zendavo.app.live.view;

import com.brarario.android.vl.ShareListener;

/**
 * Receives the located city and shows it on the location switch.
 */
class LiveReadyNicknameCallback extends ShareListener<String> {

    final LiveReadyView view;

    LiveReadyNicknameCallback(LiveReadyView view, Object holder, int mode) {
        super(holder, mode);
        this.view = view;
    }

    @Override
    protected void onResult(boolean success) {
        // On failure city keeps its earlier value and the location display is left as it was.
        if (success) {
            view.city = getData();
            view.setLocationShown(true);
        }
    }
}
