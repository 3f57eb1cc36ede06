/*
 * Detail of one group: its basic info, lucky number and publish time, a calc_detail_page string,
 * the current user's own numbers, a status code and the lucky user's info.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;

public class DBProductGroupDetailInfo implements Serializable{
    public DBProductGroup basic_info;

    public int lucky_num;
    public long publish_time;

    public String calc_detail_page;

    public int[] self_numbers;  // 用户自己的号码
    public int status;

    public DBGroupUserInfo lucky_user_info; // 幸运用户信息
}
