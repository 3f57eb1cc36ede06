/*
 * Holds a live_id and cover string pair, with no logic.
 */
package com.zendavo.app.main.dynamic.bean;

public class Dtype3ItemLiveBean {

    public String live_id;
    public String cover;

}
