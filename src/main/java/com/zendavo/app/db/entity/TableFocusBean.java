/*
 * Table row carrying a userId besides the fields TableBean defines; toString prints only userId.
 */
package com.zendavo.app.db.entity;

public class TableFocusBean extends TableBean {

    public String userId;

    @Override
    public String toString() {
        return "TableFocusBean{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
