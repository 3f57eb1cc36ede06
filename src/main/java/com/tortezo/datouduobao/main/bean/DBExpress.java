/*
 * Serializable delivery info: a company string, the express_sn string and a dilivery_time
 * timestamp.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;

public class DBExpress implements Serializable{
    public String company;
    public String express_sn;

    public long dilivery_time;
}
