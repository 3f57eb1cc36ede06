/*
 * Serializable response envelope: status code, message, consume and time values, with the payload
 * kept as a raw string in data.
 */
package com.zendavo.basemodule.network;

import java.io.Serializable;

public class ResponseBean implements Serializable{
    public int code;
    public String msg;
    public int consume;
    public long time;
    public String data;

    @Override
    public String toString() {
        return "HfBaseBean{" + "code=" + code + ", msg='" + msg + '\'' + ", consume=" + consume + ", time=" + time + ", data='" + data + '\'' + '}';
    }
}
