/*
 * One feed entry: a raw JSON payload plus an int type code that selects how the payload is read.
 */
package com.zendavo.app.dynamic.bean;

public class DynamicBean {
    /**
     * DynamicsFragment parses this text as one object for dtype 1, 2 and 4 and as an array for
     * dtype 3. It skips entries with any other dtype.
     */
    public String data;
    public int dtype;/*动态类型*/
}
