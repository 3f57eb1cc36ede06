/*
 * Serializable record of one comment, with the writer's profile nested in UserSimple. A non-empty
 * to_nickname makes the adapter render the row as a reply. has_like and heart_num are changed in
 * place after a like request succeeds.
 */
package com.zendavo.app.videodetail.bean;

import java.io.Serializable;

/**
 * 评论实体类
 */
public class CommentBean implements Serializable {

    //评论id
    public String id;

    //用户id
    public String uid;

    //回复用户id
    public String to_uid;

    //评论的内容
    public String content;

    //视频id
    public String vid;

    //评论时间
    public long create_time;

    //是否点赞
    public boolean has_like;

    //点赞数量
    public long heart_num;

    //用户信息
    public AuthorBean UserSimple;

    //回复的用户的昵称
    public String to_nickname;


    @Override
    public String toString() {
        // to_nickname is not included in this text.
        return "CommentBean{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", to_uid='" + to_uid + '\'' +
                ", content='" + content + '\'' +
                ", vid='" + vid + '\'' +
                ", create_time=" + create_time +
                ", has_like=" + has_like +
                ", heart_num=" + heart_num +
                ", UserSimple=" + UserSimple +
                '}';
    }
}
