package com.zendavo.app.user.bean;

/** One recharge order: amount in fen, createtime in seconds. */
public class PayOrderBean {
    private String orderid;
    private int amount;
    private long createtime;
    private int status;

    public String getOrderid() { return orderid; }
    public void setOrderid(String orderid) { this.orderid = orderid; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public long getCreatetime() { return createtime; }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
