/*
 * Holds a user's Uid, Sid, balance, UserName and current_timestamp. Getters and setters exist only
 * for Uid, Sid and UserName; balance and current_timestamp are read and written directly as public
 * fields.
 */
package com.tortezo.datouduobao.main.bean;

public class DBUserBean {

    public int Uid;
    public String Sid;
    public long balance;
    public String UserName;

    public int getUid() {
        return Uid;
    }

    public void setUid(int Uid) {
        this.Uid = Uid;
    }

    public String getSid() {
        return Sid;
    }

    public void setSid(String Sid) {
        this.Sid = Sid;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    /**
     * Sets only Uid and Sid, so balance, UserName and current_timestamp keep their defaults: 0,
     * null and 0.
     */
    public DBUserBean(int uid, String sid) {
        Uid = uid;
        Sid = sid;
    }

    public  DBUserBean()
    {

    }

    public long current_timestamp;

}
