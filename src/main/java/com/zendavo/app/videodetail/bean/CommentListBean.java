/*
 * Response payload carrying two comment lists, hot and all, on top of the fields inherited from
 * ResponseBean.
 */
package com.zendavo.app.videodetail.bean;

import com.zendavo.basemodule.network.ResponseBean;

import java.util.List;

/**
 * 评论列表
 */
public class CommentListBean extends ResponseBean {

    //热门评论列表
    public List<CommentBean> hot;

    //全部评论列表
    public List<CommentBean> all;


    @Override
    public String toString() {
        return "CommentListBean{" +
                "hot=" + hot +
                ", all=" + all +
                '}';
    }
}
