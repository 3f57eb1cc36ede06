/*
 * Response body for FeedApi's new and hot list calls. It holds a page of FeedItem entries, a more
 * flag and an offset string.
 */
package com.zendavo.app.module.feed;

import com.zendavo.basemodule.network.ResponseBean;

import java.util.List;

/**
 * 资源列表
 */
public class FeedList extends ResponseBean {

    public boolean more;
    public String offset;
    public List<FeedItem> resource;

    @Override
    public String toString() {
        return "FeedListBean{" +
                "resource=" + resource +
                ", more=" + more +
                ", offset='" + offset + '\'' +
                '}';
    }
}
