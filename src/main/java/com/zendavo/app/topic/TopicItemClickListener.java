/*
 * Click handler for one topic grid cell: it keeps the adapter and that cell's topic item, and a
 * tap that passes the fast-click guard asks the adapter to open that item.
 */
package com.zendavo.app.topic;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.topic.bean.TopicDetailBean;

class TopicItemClickListener implements View.OnClickListener {
    final TopicDetailGridAdapter adapter;
    final TopicDetailBean topicBean;

    TopicItemClickListener(TopicDetailGridAdapter adapter, TopicDetailBean topicDetailBean) {
        this.adapter = adapter;
        this.topicBean = topicDetailBean;
    }

    @Override
    public void onClick(View view) {
        if (!MiscUtils.isFastClick(view)) {
            this.adapter.openWork(this.topicBean);
        }
    }
}
