/*
 * A user's name, avatar and int uid, plus a list of follower records.
 */
package com.zendavo.app.dynamic.bean;

import java.util.List;

public class Dtype4Bean {
    public String nickname;
    public String avatarthumb;
    public int uid;
    public List<Dtype4FllowerBean> followers;
}
