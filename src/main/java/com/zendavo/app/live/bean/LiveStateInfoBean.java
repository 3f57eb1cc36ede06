/*
 * Holds a single int state, set and read as given.
 */
package com.zendavo.app.live.bean;

public class LiveStateInfoBean {

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
