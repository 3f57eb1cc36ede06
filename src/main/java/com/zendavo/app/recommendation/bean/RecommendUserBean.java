/*
 * Public fields holding one recommended user's profile values; the class has no behavior.
 */
package com.zendavo.app.recommendation.bean;

public class RecommendUserBean {
    public String avatarthumb;
    public String nickname;
    public int uid;
    public int level;

    public int isfollow;
    public int isauthentication;
    public String individualsign;
}
