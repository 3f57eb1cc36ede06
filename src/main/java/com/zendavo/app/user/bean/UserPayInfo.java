/*
 * Serializable snapshot of a user's payout figures: earnings, consumption and withdrawal amounts,
 * the double withdrawalsamountrmb, a cumulative withdrawal total, int limits named maximum and
 * minimum, a withdrawal type, an iswithdrawals flag, the withdrawal account and a realname. Every
 * field is private and reached through accessors. minimum has two getters, getMinimum and
 * getMininum, and both return the same field. toString lists every field except realname.
 */
package com.zendavo.app.user.bean;

import java.io.Serializable;

public class UserPayInfo implements Serializable {

    private int earnings;
    private int consumptionamount;
    private int withdrawalsamount;
    /**
     * This is the only floating-point amount; the other amount fields are ints and so hold whole
     * numbers only.
     */
    private double withdrawalsamountrmb;
    /**
     * This is an int here, while UserBean declares a field with the same name as a long.
     */
    private int accumulatewithdrawalsamount;//累计提现
    private int withdrawalstype;
    private int iswithdrawals;
    /**
     * The setters store any int given; nothing in this class checks that minimum is at or below
     * maximum or that either is positive.
     */
    private int maximum;
    private int minimum;
    private String withdrawalsaccount;//提现账号
    private String realname;

    public int getMinimum() {
        return minimum;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    @Override
    public String toString() {
        return "UserPayInfo{" +
                "earnings=" + earnings +
                ", consumptionamount=" + consumptionamount +
                ", withdrawalsamount=" + withdrawalsamount +
                ", withdrawalsamountrmb=" + withdrawalsamountrmb +
                ", accumulatewithdrawalsamount=" + accumulatewithdrawalsamount +
                ", withdrawalstype=" + withdrawalstype +
                ", iswithdrawals=" + iswithdrawals +
                ", maximum=" + maximum +
                ", minimum=" + minimum +
                ", withdrawalsaccount='" + withdrawalsaccount + '\'' +
                '}';
    }

    /**
     * Reads the same minimum field as getMinimum, so both names always return one value, for
     * example 100 from both after setMinimum(100).
     */
    public int getMininum() {
        return minimum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public String getWithdrawalsaccount() {
        return withdrawalsaccount;
    }

    public void setWithdrawalsaccount(String withdrawalsaccount) {
        this.withdrawalsaccount = withdrawalsaccount;
    }

    public int getEarnings() {
        return earnings;
    }

    public void setEarnings(int earnings) {
        this.earnings = earnings;
    }

    public int getConsumptionamount() {
        return consumptionamount;
    }

    public void setConsumptionamount(int consumptionamount) {
        this.consumptionamount = consumptionamount;
    }

    public int getWithdrawalsamount() {
        return withdrawalsamount;
    }

    public void setWithdrawalsamount(int withdrawalsamount) {
        this.withdrawalsamount = withdrawalsamount;
    }

    public double getWithdrawalsamountrmb() {
        return withdrawalsamountrmb;
    }

    public void setWithdrawalsamountrmb(double withdrawalsamountrmb) {
        this.withdrawalsamountrmb = withdrawalsamountrmb;
    }

    public int getAccumulatewithdrawalsamount() {
        return accumulatewithdrawalsamount;
    }

    public void setAccumulatewithdrawalsamount(int accumulatewithdrawalsamount) {
        this.accumulatewithdrawalsamount = accumulatewithdrawalsamount;
    }

    public int getWithdrawalstype() {
        return withdrawalstype;
    }

    public void setWithdrawalstype(int withdrawalstype) {
        this.withdrawalstype = withdrawalstype;
    }

    public int getIswithdrawals() {
        return iswithdrawals;
    }

    public void setIswithdrawals(int iswithdrawals) {
        this.iswithdrawals = iswithdrawals;
    }
}
