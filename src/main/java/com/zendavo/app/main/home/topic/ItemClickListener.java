/*
 * Opens the topic detail screen when a topic row is tapped, passing the adapter's activity and
 * that row's TopicItem to TopicDetailListActivity.start.
 */
package com.zendavo.app.main.home.topic;

import android.view.View;

import com.zendavo.app.topic.TopicDetailListActivity;

class ItemClickListener implements View.OnClickListener{

    final TopicAdapter adapter;
    final TopicItem holder;

    ItemClickListener(TopicAdapter adapter, TopicItem holder){
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        TopicDetailListActivity.start(adapter.activity,holder);
    }
}
