/*
 * Holds uid, nickname, avatarthumb and isauthentication for one listed user.
 */
package com.zendavo.app.main.dynamic.bean;

public class Dtype4FllowerBean {

    public int uid;
    public String nickname;
    public String avatarthumb;
    public int isauthentication;
}
