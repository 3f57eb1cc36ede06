/*
 * One section of the comment list. The adapter shows mTitle as the section header and each entry
 * of mCommentList as a row. A null or empty list gives zero rows.
 */
package com.zendavo.app.videodetail.comment;

import com.zendavo.app.videodetail.bean.CommentBean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频详情页的评论分组的bean
 */
public class CommentGroupBean implements Serializable {

    //组名
    public String mTitle;

    //评论列表数据
    public List<CommentBean> mCommentList = null;


    @Override
    public String toString() {
        return "VideoCommentGroupBean{" +
                "mTitle='" + mTitle + '\'' +
                ", mCommentList=" + mCommentList +
                '}';
    }
}
