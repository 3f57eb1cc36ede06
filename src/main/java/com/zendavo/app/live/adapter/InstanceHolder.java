/*
 * Lazily creates a holder on the first getInstance call and returns that same one afterwards.
 */
package com.zendavo.app.live.adapter;

public class InstanceHolder {
    private InstanceHolder instance;
    public InstanceHolder getInstance(){
        if (instance == null) {
            instance = new InstanceHolder();
        }
        return instance;
    }

    public void release(){

    }
}
