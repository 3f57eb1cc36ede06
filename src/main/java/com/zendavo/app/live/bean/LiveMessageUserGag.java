/*
 * Holds uid and roomid together with ostatus, otype and isgag, each exposed by a getter and setter
 * that store and return the value with no checks; the ints read 0 and roomid reads null until set.
 */
package com.zendavo.app.live.bean;

public class LiveMessageUserGag {
    private int ostatus;
    private int otype;
    private String roomid;
    private int uid;
    private int isgag;

    public int getOstatus() {
        return ostatus;
    }

    public void setOstatus(int ostatus) {
        this.ostatus = ostatus;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIsgag() {
        return isgag;
    }

    public void setIsgag(int isgag) {
        this.isgag = isgag;
    }
}
