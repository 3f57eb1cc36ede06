/*
 * Bundles an order's product record, a mark string, the shipping address and the delivery info.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;

public class DBOrderDetail implements Serializable{
    public DBProduct basic_info;
    public String mark;

    public DBAddress addr;
    public DBExpress express;
}
