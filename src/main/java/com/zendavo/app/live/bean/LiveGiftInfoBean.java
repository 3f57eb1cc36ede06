/*
 * Plain data holder for one gift's id, name, type, price and download address, each read and
 * written through a matching getter and setter with no checks.
 */
package com.zendavo.app.live.bean;

public class LiveGiftInfoBean {
    private String id;
    private String name;
    private int type;
    private int price;
    /**
     * The int fields start at 0 and the String fields at null until their setters run.
     */
    private String down_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }
}
