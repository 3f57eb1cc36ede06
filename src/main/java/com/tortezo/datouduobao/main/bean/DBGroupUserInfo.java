/*
 * Describes one group participant, with rank, ip and city alongside purchase time and count.
 * compareTo swaps the arguments to Long.compare, so sorting puts the latest buy_time first; for
 * example, 200 sorts before 100.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;

public class DBGroupUserInfo implements Serializable, Comparable<DBGroupUserInfo>
{
    public int    uid;
    public String nickname;
    public String avatar;
    public long   buy_time;
    public int    buy_num;
    public int    rank;       // 排名

    public String ip;
    public String city;


    @Override
    public int compareTo(DBGroupUserInfo another)
    {
        return Long.compare(another.buy_time, this.buy_time);     // 降序
    }
}
