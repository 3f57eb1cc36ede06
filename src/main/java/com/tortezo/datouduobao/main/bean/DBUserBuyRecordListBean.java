/*
 * Serializable entry for one participation: the group joined, the user's rank and quantity, the
 * buy time, the lucky user and a record_status code.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;

public class DBUserBuyRecordListBean implements Serializable{
    public DBProductGroup group_info;    // 参与的商品
    public int rank;   // 该用户购买该商品的次序
    public int buy_num;   // 购买的数量
    public long buy_time;   // 购买时间

    public DBGroupUserInfo lucky_user_info; // 幸运用户信息

    public int record_status;
}
