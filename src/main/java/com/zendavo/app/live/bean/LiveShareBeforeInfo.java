/*
 * Holds a single int, is_end, with a getter and setter; it defaults to 0.
 */
package com.zendavo.app.live.bean;

//用于判断当前主播是否已经直播结束
public class LiveShareBeforeInfo {
    int is_end;

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }
}
