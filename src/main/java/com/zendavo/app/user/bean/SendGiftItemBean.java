/*
 * Describes one gift record: an int num, the uid, nickname and avatarthumb of a user, gname and
 * gimg strings, and a long create_time. The gift callbacks parse these from JSON as the data list
 * of SendGiftListBean. UserGiftDetailFragment keeps them in its gifts list, which backs its
 * adapter. All fields are private and reached only through the public accessors below.
 */
package com.zendavo.app.user.bean;

public class SendGiftItemBean {
    private int num;
    private long uid;
    private String nickname;
    private String gname;
    private String gimg;
    private long create_time;
    private String avatarthumb;

    /**
     * The setters are public so fastjson, which fills objects through their setters, can populate
     * the private fields while parsing a response.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setGimg(String gimg) {
        this.gimg = gimg;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setAvatarthumb(String avatarthumb) {
        this.avatarthumb = avatarthumb;
    }

    public int getNum() {
        return num;
    }

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGname() {
        return gname;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getGimg() {
        return gimg;
    }

    public String getAvatarthumb() {
        return avatarthumb;
    }

    /**
     * Quotes the String fields and prints num, uid and create_time bare; a null String shows as
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "SendGiftItemBean{" +
                "num=" + num +
                ", uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", gname='" + gname + '\'' +
                ", gimg='" + gimg + '\'' +
                ", create_time=" + create_time +
                ", avatarthumb='" + avatarthumb + '\'' +
                '}';
    }
}
