/*
 * Holds uid, nickname, avatarthumb, city, auth flag, level and createtime as public fields.
 */
package com.zendavo.app.main.dynamic.bean;

public class VideoForwardUserBean {
    public String uid;
    public String nickname;
    public String avatarthumb;
    public String city;
    public int isauthentication;
    public int level;
    public int createtime;

}
