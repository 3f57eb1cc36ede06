/*
 * Carries a public list of strings named status, printed by toString; nothing here interprets the
 * order or contents of the list.
 */
package com.zendavo.app.cloud.bean;

import java.util.List;

/**
 * Tab我的页面排序bean
 */

public class CloudTabMeSortBean extends CloudBaseBean {


    public List<String> status;

    @Override
    public String toString() {
        return "CloudTabMeSortBean{" +
                "status=" + status +
                '}';
    }
}
