/*
 * Holds one user's profile fields; most counts are Strings, while heartcount and level are ints.
 */
package com.zendavo.app.main.dynamic.bean;

public class DynamicItemUserBean {

    public String sid;
    public String uid;
    public String nickname;
    public String sex;
    public String avatarthumb;
    public String individualsign;
    public int heartcount;
    public String friendcount;
    public String followcount;
    public String fanscount;
    public String livecount;
    public int level;
    public int isauthentication;
    /**
     * isfollow is a boolean here, unlike the int follow flags in the other beans.
     */
    public boolean isfollow;
    public String messagereminding; //消息提醒
    public String id;

}
