/*
 * Plain holder for achievement figures: the sign-in streak and sign-in count, the number of
 * bookkeeping days, and the bookkeeping total kept as a String, exposed through public fields and
 * matching getters and setters.
 */
package com.jallalor.jizhang.mymoney.enti;

/**
 * 成就
 */
public class AchieveBean {

    public int singContinuous;//签到连续性
    public int signTotal;//签到次数
    public int billingDays;//记账天数
    public String billingTotal;//记账总额

    public AchieveBean() {
    }

    /**
     * Leaves signTotal at 0; use the four-argument constructor or setSignTotal when the count is
     * known.
     */
    public AchieveBean(int singContinuous, int billingDays, String billingTotal) {
        this.singContinuous = singContinuous;
        this.billingDays = billingDays;
        this.billingTotal = billingTotal;
    }

    public AchieveBean(int singContinuous, int signTotal, int billingDays, String billingTotal) {
        this.singContinuous = singContinuous;
        this.signTotal = signTotal;
        this.billingDays = billingDays;
        this.billingTotal = billingTotal;
    }

    public int getBillingDays() {
        return billingDays;
    }

    public String getBillingTotal() {
        return billingTotal;
    }

    public int getSignTotal() {
        return signTotal;
    }

    public int getSingContinuous() {
        return singContinuous;
    }

    public void setBillingDays(int billingDays) {
        this.billingDays = billingDays;
    }

    public void setBillingTotal(String billingTotal) {
        this.billingTotal = billingTotal;
    }

    public void setSignTotal(int signTotal) {
        this.signTotal = signTotal;
    }

    public void setSingContinuous(int singContinuous) {
        this.singContinuous = singContinuous;
    }
}
