/*
 * One province: its name and the DBCity entries it contains.
 */
package com.tortezo.datouduobao.main.bean;

import java.util.List;

public class DBProvice {

    public String name;
    public List<DBCity> city;

}
