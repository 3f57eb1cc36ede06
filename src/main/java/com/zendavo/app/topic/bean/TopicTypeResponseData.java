/*
 * One page of recommended topic categories, with the next offset and a flag for more.
 */
package com.zendavo.app.topic.bean;

import com.zendavo.basemodule.network.ResponseBean;

import java.util.List;

public class TopicTypeResponseData extends ResponseBean {
    public boolean more;
    public int offset;
    public List<TopicTypeBean> recommends;
}
