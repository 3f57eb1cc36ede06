/*
 * Turns a tapped topic into an event bus message carrying the topic id, the dialog's keyword and
 * the topic title. It posts the message, then dismisses the dialog, so picking a topic ends the
 * selection.
 */
package com.zendavo.app.topic;

import com.zendavo.app.main.EventMessage;
import com.zendavo.app.topic.bean.TopicTypeBean;
import com.zendavo.basemodule.EventBusManager;

class TopicSelectListener implements TopicSelectAdapter.OnTopicSelectListener {
    final TopicSelectDialog dialog;

    TopicSelectListener(TopicSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTopicSelected(TopicTypeBean topic) {
        EventMessage msg = new EventMessage(32848);
        msg.m_arg0 = topic.tid;
        msg.m_strArg0 = dialog.keyword;
        msg.m_strArg1 = topic.title;
        EventBusManager.getInstance().post(msg);
        dialog.dialog.dismiss();
    }
}
