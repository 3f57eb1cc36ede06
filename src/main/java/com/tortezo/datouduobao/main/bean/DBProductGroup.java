/*
 * One purchase group for a product: total and current participant counts, a unit price and the
 * nested product info.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;

public class DBProductGroup implements Serializable{
    public int group_id;
    public int total_count; // 总数
    public int current_count;       // 已参与人数
    public int unit_price;  // 单价

    public DBProductInfo product_info;
}
