/*
 * Names a province and holds the CityBean entries listed under it.
 */
package com.zendavo.app.user.bean;

import java.util.List;

public class ProvinceBean {

    public String name;

    public List<CityBean> cities;
}
