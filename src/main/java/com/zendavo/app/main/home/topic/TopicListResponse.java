/*
 * One page from topic/getTopics: its topics, the next offset and whether more pages follow.
 */
package com.zendavo.app.main.home.topic;

import com.zendavo.basemodule.network.ResponseBean;

import java.util.List;

public class TopicListResponse extends ResponseBean {

    public int offset;
    public boolean more;
    public List<TopicItem> topics;
}
