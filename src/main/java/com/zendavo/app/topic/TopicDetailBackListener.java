/*
 * Closes the topic detail activity on click, ignoring clicks that MiscUtils.isFastClick reports as
 * too quick, so rapid repeated taps are filtered out.
 */
package com.zendavo.app.topic;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class TopicDetailBackListener implements View.OnClickListener {
    final TopicDetailListActivity activity;

    TopicDetailBackListener(TopicDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            activity.finish();
        }
    }
}
