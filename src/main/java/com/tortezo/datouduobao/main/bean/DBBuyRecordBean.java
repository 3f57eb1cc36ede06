/*
 * Serializable record of one purchase: the buyer's uid, nickname and avatar, the buy time, the
 * product string and the buy quantity.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;

public class DBBuyRecordBean implements Serializable{
    public int uid;
    public String nickname;
    public String avatar;
    public long buy_time;
    public String product;
    public long buy_num;
}
