/*
 * Paged comment-list response: a list of VideoReplyBean entries plus the cursor text in
 * pagelastobj. The hasnextpage flag is read here but comes from the ApiResponse parent.
 */
package com.zendavo.app.videodetail.bean;

import com.zendavo.app.Utils.ApiResponse;

import java.util.List;

/**
 * 视频评论列表的实体类
 */
public class VideoDetailCommentListBean extends  ApiResponse{


    //评论列表
    public List<VideoReplyBean> data;

    //分页的最后一条标识
    public  String pagelastobj;


    @Override
    public String toString() {
        return "VideoDetailCommentListBean{" +
                "data=" + data +
                ", pagelastobj='" + pagelastobj + '\'' +
                ", hasnextpage=" + hasnextpage +
                '}';
    }


    /**
     * 是否有下一页
     */
    public boolean hasNextPage(){
        // Only the value 1 means another page exists; 0 or any other value ends paging.
        return hasnextpage == 1;
    }
}
