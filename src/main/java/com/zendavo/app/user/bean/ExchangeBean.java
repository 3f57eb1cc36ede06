/*
 * Mutable holder for a String id and two int amounts, wamount and camount, with plain getters and
 * setters; toString prints all three fields.
 */
package com.zendavo.app.user.bean;

public class ExchangeBean {
    /**
     * These fields are package-private, so other classes in this package can read them without the
     * getters.
     */
    String id;
    int wamount;
    int camount;

    @Override
    public String toString() {
        return "ExchangeBean{" +
                "id='" + id + '\'' +
                ", wamount=" + wamount +
                ", camount=" + camount +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
