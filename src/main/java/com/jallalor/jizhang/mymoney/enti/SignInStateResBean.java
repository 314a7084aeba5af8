/*
 * Carries sign-in state: whether today is signed, the points for the next sign-in, and the total
 * and continuous day counts, each with a getter and setter.
 */
package com.jallalor.jizhang.mymoney.enti;

public class SignInStateResBean {

    public boolean signStatus;  //今天是否签到
    public int nextSignPoints; //明天可获取的积分
    public int total;  //总共签到天数
    public int continuous; //连续签到天数

    public int getContinuous() {
        return continuous;
    }

    public int getNextSignPoints() {
        return nextSignPoints;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The field is a boolean, so the getter takes the is prefix rather than get.
     */
    public boolean isSignStatus() {
        return signStatus;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public void setNextSignPoints(int nextSignPoints) {
        this.nextSignPoints = nextSignPoints;
    }

    public void setSignStatus(boolean signStatus) {
        this.signStatus = signStatus;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public SignInStateResBean() {

    }

    /**
     * Sets only the status and the next points; total and continuous stay at 0.
     */
    public SignInStateResBean(boolean signStatus, int nextSignPoints) {
        this.signStatus = signStatus;
        this.nextSignPoints = nextSignPoints;
    }

    /**
     * Takes the two-argument form's values followed by total and continuous, and sets all four
     * fields.
     */
    public SignInStateResBean(boolean signStatus, int nextSignPoints, int total, int continuous) {
        this.signStatus = signStatus;
        this.nextSignPoints = nextSignPoints;
        this.total = total;
        this.continuous = continuous;
    }
}
