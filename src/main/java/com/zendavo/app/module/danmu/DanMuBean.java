/*
 * Carries one danmaku entry: the comment to show, plus a priority flag that makes DanMuManager.add
 * put the entry at the head of the queue.
 */
package com.zendavo.app.module.danmu;

import com.zendavo.app.videodetail.bean.CommentBean;

import java.io.Serializable;

/**
 * 弹幕
 * 承载弹幕的所有信息
 */

public class DanMuBean implements Serializable{

    public boolean priority;//优先级
    public CommentBean commentBean;



    @Override
    public String toString() {
        return "DanMuBean{" +
                "priority=" + priority +
                ", commentBean=" + commentBean +
                '}';
    }
}
