/*
 * Holds an integer dtype and a raw string data payload.
 */
package com.zendavo.app.main.dynamic.bean;

/*
功能描述：动态推荐列表信息
 */
public class DynamicBean {

    public int dtype;
    public String data;
}
