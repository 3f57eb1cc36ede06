/*
 * Plain serializable holder of the four address parts. Its fields are public and set directly, and
 * toString lists all four.
 */
package com.tortezo.datouduobao.main.bean;

import java.io.Serializable;

/**
 * The place part of a delivery address (DBAddress.addr): province, city, area and the street
 * detail, as the server's user_addr.addr carries them.
 */
public class DBAddr implements Serializable {
    public String province;
    public String city;
    public String area;
    public String detail;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "DBAddr{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }
}
