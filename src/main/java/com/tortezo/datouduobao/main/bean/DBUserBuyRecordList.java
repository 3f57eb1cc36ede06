/*
 * Wraps a list of DBUserBuyRecordListBean entries in its records field.
 */
package com.tortezo.datouduobao.main.bean;

import java.util.List;

public class DBUserBuyRecordList {
    public List<DBUserBuyRecordListBean> records;
}
