/*
 * Data holder for a type code, a text content and an int amount, all set and read as given.
 */
package com.zendavo.app.live.bean;

public class LiveShareStoneInfo {

    /**
     * No set of allowed codes is defined here; any int is stored as given.
     */
    private int type;
    private String content;
    private int amount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
