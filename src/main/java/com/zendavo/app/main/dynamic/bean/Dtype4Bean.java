/*
 * Holds uid, nickname and avatarthumb plus a list of Dtype4FllowerBean entries.
 */
package com.zendavo.app.main.dynamic.bean;

import java.util.List;

public class Dtype4Bean  {

    public int uid;
    public String nickname;
    public String avatarthumb;
    public List<Dtype4FllowerBean> followers;

}
