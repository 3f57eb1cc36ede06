/*
 * Click handler that opens LiveReStartActivity with the LiveReadyBean built for one hot-replay
 * cell; the bean is fixed when the listener is created.
 */
package com.zendavo.app.search;

import android.view.View;

import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;

class LiveStartClickListener implements View.OnClickListener {
    private SearchActivity activity;
    private LiveReadyBean startLiveInfo;

    LiveStartClickListener(SearchActivity activity, LiveReadyBean startLiveInfo) {
        this.activity = activity;
        this.startLiveInfo = startLiveInfo;
    }

    @Override
    public void onClick(View v) {
        LiveReStartActivity.start(activity, startLiveInfo);
    }
}
