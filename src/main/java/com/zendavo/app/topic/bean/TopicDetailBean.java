/*
 * Response data for one topic item, pairing its author with its feed content.
 */
package com.zendavo.app.topic.bean;

import com.zendavo.basemodule.network.ResponseBean;

public class TopicDetailBean extends ResponseBean {
    public TopicAuthorBean author;
    public TopicFeedBean feed;
}
