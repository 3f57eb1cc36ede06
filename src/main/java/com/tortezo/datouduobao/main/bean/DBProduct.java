/*
 * Serializable record linking a group id and record id to their product info, with rank, lucky
 * number, publish time, order_sn and a record_status code.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;

public class DBProduct implements Serializable{
    public long publish_time;
    public int rank;
    public int lucky_num; // 中奖号码
    public int group_id;
    public DBProductInfo product_info;
    public String order_sn;
    public int record_id;

    public int record_status;
}
