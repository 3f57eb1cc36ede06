/*
 * A recommended user's name, avatar, int uid and int heart count.
 */
package com.zendavo.app.dynamic.bean;

public class RecommendUserinfo {
    public String nickname;
    public String avatarthumb;
    public int uid;
    public int heartcount;
}
