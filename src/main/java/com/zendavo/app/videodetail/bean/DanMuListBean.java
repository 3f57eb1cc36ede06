/*
 * Response payload holding a single list of CommentBean entries under hot, extending ResponseBean.
 */
package com.zendavo.app.videodetail.bean;

import com.zendavo.basemodule.network.ResponseBean;

import java.util.List;

/**
 * 弹幕列表
 */
public class DanMuListBean extends ResponseBean {

    //热门评论列表
    public List<CommentBean> hot;


    @Override
    public String toString() {
        return "DanMuListBean{" +
                "hot=" + hot +
                '}';
    }
}
