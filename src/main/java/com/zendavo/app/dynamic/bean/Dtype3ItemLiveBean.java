/*
 * Holds one live entry's id and cover string, with no logic.
 */
package com.zendavo.app.dynamic.bean;

public class Dtype3ItemLiveBean {
    public String live_id;
    public String cover;
}
