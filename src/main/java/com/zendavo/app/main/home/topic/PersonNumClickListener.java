/*
 * Click listener that TopicAdapter.bindView attaches to each row's count text view; it keeps a
 * reference to that adapter.
 */
package com.zendavo.app.main.home.topic;

import android.view.View;

class PersonNumClickListener implements View.OnClickListener {

    final TopicAdapter adapter;

    PersonNumClickListener(TopicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
