/*
 * One page of topic items, with the next offset and a flag for more.
 */
package com.zendavo.app.topic.bean;

import com.zendavo.basemodule.network.ResponseBean;

import java.util.List;

public class TopicDetailResponseData extends ResponseBean {
    public boolean more;
    public int offset;
    public List<TopicDetailBean> works;
}
