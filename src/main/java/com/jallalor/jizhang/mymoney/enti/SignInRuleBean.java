/*
 * Holds three strings, signRule, couponRule and otherDesc, each with a getter and setter; unlike
 * the sign-in result class it is not Serializable.
 */
package com.jallalor.jizhang.mymoney.enti;

public class SignInRuleBean {
    public String signRule;
    public String couponRule;
    public String otherDesc;

    public String getCouponRule() {
        return couponRule;
    }

    public String getOtherDesc() {
        return otherDesc;
    }

    public String getSignRule() {
        return signRule;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public void setOtherDesc(String otherDesc) {
        this.otherDesc = otherDesc;
    }

    public void setSignRule(String signRule) {
        this.signRule = signRule;
    }

    /**
     * All three strings start as null until set.
     */
    public SignInRuleBean() {

    }

    /**
     * Assigns the three strings as given, with no null or empty checks.
     */
    public SignInRuleBean(String signRule, String couponRule, String otherDesc) {
        this.signRule = signRule;
        this.couponRule = couponRule;
        this.otherDesc = otherDesc;
    }
}
