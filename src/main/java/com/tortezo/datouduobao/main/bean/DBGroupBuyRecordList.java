/*
 * Pairs a group_id with the array of DBGroupUserInfo entries recorded for it.
 */
package com.tortezo.datouduobao.main.bean;

public class DBGroupBuyRecordList
{
    public DBGroupUserInfo[] records;
    public int               group_id;
}
