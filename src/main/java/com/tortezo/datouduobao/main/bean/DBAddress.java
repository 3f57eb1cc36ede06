/*
 * Holds one shipping address record: the recipient's name and mobile, a nested DBAddr location,
 * created and updated timestamps and a default flag. It is Serializable so it can be passed
 * between components, and toString prints every field except isSelect.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;

public class DBAddress implements Serializable{
    public long addr_id;
    public DBAddr addr;

    public int isSelect;

    public String name;
    public String mobile;  // 收件人联系电话

    public long created_time;
    public long last_updated_time;
    public boolean is_default_addr;

    @Override
    public String toString() {
        return "DBAddress{" +
                "addr_id=" + addr_id +
                ", addr=" + addr +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", created_time=" + created_time +
                ", last_updated_time=" + last_updated_time +
                ", is_default_addr=" + is_default_addr +
                '}';
    }
}
