/*
 * One follower's name, int uid, avatar and int isauthentication field, all public.
 */
package com.zendavo.app.dynamic.bean;

public class Dtype4FllowerBean {
    public String nickname;
    public int uid;
    public String avatarthumb;
    public int isauthentication;
}
