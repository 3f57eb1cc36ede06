/*
 * Response data for a topic item's author: nickname, level and numeric uid.
 */
package com.zendavo.app.topic.bean;

import com.zendavo.basemodule.network.ResponseBean;

public class TopicAuthorBean extends ResponseBean {
    public int level;
    public String nickname;
    public int uid;
}
