/*
 * Plain holder for one recharge order with getters and setters only; an amount of 600 fen is 6.00
 * yuan.
 */
package com.zendavo.app.user.bean;

/** One recharge order: amount in fen, createtime in seconds. */
public class PayOrderBean {
    private int amount;
    private long createtime;

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public long getCreatetime() { return createtime; }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
}
