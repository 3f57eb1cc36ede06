/*
 * Holds one city's name; ProvinceBean keeps a list of these in cities.
 */
package com.zendavo.app.user.bean;

public class CityBean {
    public String name;
}
