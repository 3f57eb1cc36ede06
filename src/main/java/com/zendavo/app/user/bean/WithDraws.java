/*
 * Plain holder for one withdrawal with getters and setters only. Status is stored as an int and
 * not interpreted here, and an amount of 1050 fen is 10.50 yuan.
 */
package com.zendavo.app.user.bean;

/** One withdrawal: amount in fen, createtime in seconds, status as the server reports it. */
public class WithDraws {
    private int amount;
    private long createtime;
    private int status;

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public long getCreatetime() { return createtime; }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
