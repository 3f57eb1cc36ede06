/*
 * Mutable record of a long create_time and two int amounts, wamount and camount, with getters,
 * setters and a toString that prints all three fields.
 */
package com.zendavo.app.user.bean;

public class ExchangeCellBean {

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * The fields have no access modifier, so classes in this package can read and write them
     * directly.
     */
    long create_time;
    int wamount;
    int camount;

    @Override
    public String toString() {
        return "ExchangeCellBean{" +
                "create_time=" + create_time +
                ", wamount=" + wamount +
                ", camount=" + camount +
                '}';
    }

    public int getWamount() {
        return wamount;
    }

    public void setWamount(int wamount) {
        this.wamount = wamount;
    }

    public int getCamount() {
        return camount;
    }

    public void setCamount(int camount) {
        this.camount = camount;
    }
}
