/*
 * Holds one video with its author details, counters and the viewer's like, forward and follow
 * flags as public fields. The int flags use 1 for yes; the boolean helpers read them and the
 * setters change only the flag fields.
 */
package com.zendavo.app.dynamic.categoryvideo.bean;

import java.io.Serializable;

public class CategoryVideoBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps the class version the same across builds, so changing the
     * class does not by itself make older serialized objects fail to read with a version mismatch.
     */
    private static final long serialVersionUID = 0L;
    public String video_id;
    public String title;
    public String playurl;

    public String nickname;
    public String uid;
    public String vid;
    public String cover;
    /*** 省 */
    public String province;// 省
    /*** 市 */
    public String city;
    /*** 围观人数 */
    public int wnum;//围观人数
    /*** 点赞数量 */
    public int hnum;
    /*** 转发数量 */
    public int rnum;//转发数量
    /*** 观众数 */
    public int fnum;
    /*** 是否点赞过 */
    public int isheart;
    /**转发喜欢*/
    public int isforward;
    public int profit;
    /**状态(-1删除，1正常，2屏蔽)*/
    public int status;
    public int state;
    /*** 创建时间 */
    public int createtime;
    /*** 互相转发用户 */
    public String forward_uids;
    /*** 互相点赞用户 */
    public String heart_uids;

    public String avatarthumb;
    /**是否实名认证 1表示认证 0表示没有*/
    public int isauthentication;
    /**是否关注*/
    public int isfollow;

    public int level;


    /**
     * Each check is true only for exactly 1, so 0, 2 or any other value reads as false.
     */
    public boolean isForward(){
        return isforward==1;
    }
    public boolean isPraise(){
        return isheart==1;
    }
    public boolean isFocus(){
        return isfollow==1;
    }
    /**
     * Only isheart changes; hnum is not incremented here, so a caller showing the like count must
     * update it itself.
     */
    public void setPraised(){
        isheart=1;
    }
    public void setFocused(){
        isfollow=1;
    }
    public void setFocusedCancel(){
        isfollow=0;
    }


    @Override
    public String toString() {
        // Lists every field for logging; uid is printed without quotes while the other strings are
        // quoted.
        return "CategoryVideoBean{" +
                "video_id='" + video_id + '\'' +
                ", title='" + title + '\'' +
                ", playurl='" + playurl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", uid=" + uid +
                ", vid='" + vid + '\'' +
                ", cover='" + cover + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", wnum=" + wnum +
                ", hnum=" + hnum +
                ", rnum=" + rnum +
                ", fnum=" + fnum +
                ", isheart=" + isheart +
                ", isforward=" + isforward +
                ", profit=" + profit +
                ", status=" + status +
                ", state=" + state +
                ", createtime=" + createtime +
                ", forward_uids='" + forward_uids + '\'' +
                ", heart_uids='" + heart_uids + '\'' +
                ", avatarthumb='" + avatarthumb + '\'' +
                ", isauthentication=" + isauthentication +
                ", isfollow=" + isfollow +
                ", level=" + level +
                '}';
    }
}
