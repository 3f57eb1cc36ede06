/*
 * One purchase by the user: rank, quantity, the numbers it received, buy time and an isOpenDetail
 * int. Sorting orders entries by buy_time, newest first, because compareTo compares the other
 * entry before this one.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;
import java.util.List;

public class DBUserBuyListBean implements Serializable, Comparable<DBUserBuyListBean>{
    public int rank; // 排名
    public int buy_num;
    public List<Integer> numbers;
    public long buy_time;

    public int isOpenDetail;

    @Override
    public int compareTo(DBUserBuyListBean another) {
        return Long.compare(another.buy_time, this.buy_time);     // 降序
    }
}
