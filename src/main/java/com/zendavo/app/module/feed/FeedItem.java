/*
 * One serializable feed entry that pairs a LiveInfo with its FeedAuthor. The type field tells
 * live, video and replay apart using the three static codes declared here.
 */
package com.zendavo.app.module.feed;

import java.io.Serializable;

public class FeedItem implements Serializable {

    public static int TYPE_LIVE = 1;
    public static int TYPE_VIDEO = 2;
    public static int TYPE_REPLAY = 3;

    //直播数据实体
    public LiveInfo info;
    //作者实体
    public FeedAuthor author;

    public int type; // 资源类型 1 直播 2 视频 3 回放


    @Override
    public String toString() {
        return "FeedInfoBean{" +
                "author=" + author +
                ", info=" + info +
                ", type=" + type +
                '}';
    }
}
