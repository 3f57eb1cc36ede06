package com.zendavo.app.search.bean;

/**
 * One user search result; isfollow is changed in place when a follow event arrives.
 */
public class SearchUserBean {

    /**
     * uid : 0
     * isauthentication : 0
     * isfollow : 0
     * nickname : string
     * avatarthumb : string
     * level : 0
     * individualsign : string
     */

    public int uid;
    public int isauthentication;
    public int isfollow;
    public String nickname;
    public String avatarthumb;
    public int level;
    public String individualsign;
}
