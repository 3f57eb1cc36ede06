/*
 * Plain holder for one recharge product with getters and setters only; no field is checked or
 * converted here.
 */
package com.zendavo.app.user.bean;

/** One recharge product: coins for an amount in fen; isInput 1 marks the custom-amount row. */
public class ReChangeBean {
    private String productid;
    private int coin;
    private int amount;
    /**
     * Only the value 1 marks the custom-amount row, and an unset field reads 0.
     */
    private int isInput;

    public String getProductid() { return productid; }
    public void setProductid(String productid) { this.productid = productid; }
    public int getCoin() { return coin; }
    public void setCoin(int coin) { this.coin = coin; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getIsInput() { return isInput; }
    public void setIsInput(int isInput) { this.isInput = isInput; }
}
