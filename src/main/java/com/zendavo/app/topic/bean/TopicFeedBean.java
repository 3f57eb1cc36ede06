/*
 * Response data for a topic item's media; the type code picks which kind check holds: 1 live, 2
 * small video, 3 playback.
 */
package com.zendavo.app.topic.bean;

import com.zendavo.basemodule.network.ResponseBean;

public class TopicFeedBean extends ResponseBean {
    public String cover;
    public String playUrl;
    public String relateid;
    public int status;
    public String title;
    public int type;
    public long watches;

    public boolean isSmallVideo() {
        return this.type == 2;
    }

    public boolean isLive() {
        return this.type == 1;
    }

    public boolean isPlayback() {
        return this.type == 3;
    }
}
