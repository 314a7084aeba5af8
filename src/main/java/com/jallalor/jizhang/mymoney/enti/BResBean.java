/*
 * Holds configuration for login and account pages. This covers regular expressions for masked and
 * plain phone numbers and for login passwords, values for the user, child-user, privacy and
 * account-management agreements, and a third-party URL. It also holds a security-check switch with
 * its interval type. Every field is public and also has a getter and a setter.
 */
package com.jallalor.jizhang.mymoney.enti;

/**
 * 正则表达式bean
 */
public class BResBean {

    /**
     * 虚拟手机号(带*)正则
     */
    public String virtualPhoneReg;
    /**
     * 普通手机号正则
     */
    public String normalPhoneReg;
    /**
     * 登录密码正则
     */
    public String loginPwdReg;
    /**
     * 用户协议
     */
    public String agree;

    /**
     * 小白用户协议
     */
    public String childAgree;
    /**
     * 隐私协议
     */
    public String privacy;
    /**
     * 账号管理服务协议
     */
    public String personal;
    /**
     * 第三方跳转URL
     */
    public String thirdUrl;

    /**
     * 是否开启安全验证
     */
    public boolean isOpenSecurity;

    /**
     * 安全验证间隔类型
     */
    public int securityType;

    /**
     * Every field starts as null, false or 0 until it is set.
     */
    public BResBean() {
    }

    /**
     * Leaves isOpenSecurity false and securityType 0, so the security switch stays off unless it
     * is set later.
     */
    public BResBean(String virtualPhoneReg, String normalPhoneReg, String loginPwdReg, String agree, String childAgree, String privacy, String personal, String thirdUrl) {
        this.virtualPhoneReg = virtualPhoneReg;
        this.normalPhoneReg = normalPhoneReg;
        this.loginPwdReg = loginPwdReg;
        this.agree = agree;
        this.childAgree = childAgree;
        this.privacy = privacy;
        this.personal = personal;
        this.thirdUrl = thirdUrl;
    }

    /**
     * Full form that also sets the security switch and the interval type.
     */
    public BResBean(String virtualPhoneReg, String normalPhoneReg, String loginPwdReg, String agree, String childAgree, String privacy, String personal, String thirdUrl, boolean isOpenSecurity, int securityType) {
        this.virtualPhoneReg = virtualPhoneReg;
        this.normalPhoneReg = normalPhoneReg;
        this.loginPwdReg = loginPwdReg;
        this.agree = agree;
        this.childAgree = childAgree;
        this.privacy = privacy;
        this.personal = personal;
        this.thirdUrl = thirdUrl;
        this.isOpenSecurity = isOpenSecurity;
        this.securityType = securityType;
    }

    public String getAgree() {
        return agree;
    }

    public String getChildAgree() {
        return childAgree;
    }

    public String getLoginPwdReg() {
        return loginPwdReg;
    }

    public String getNormalPhoneReg() {
        return normalPhoneReg;
    }

    public String getPersonal() {
        return personal;
    }

    public String getPrivacy() {
        return privacy;
    }

    public int getSecurityType() {
        return securityType;
    }

    public String getThirdUrl() {
        return thirdUrl;
    }

    public String getVirtualPhoneReg() {
        return virtualPhoneReg;
    }

    public boolean isOpenSecurity() {
        return isOpenSecurity;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public void setChildAgree(String childAgree) {
        this.childAgree = childAgree;
    }

    public void setLoginPwdReg(String loginPwdReg) {
        this.loginPwdReg = loginPwdReg;
    }

    public void setNormalPhoneReg(String normalPhoneReg) {
        this.normalPhoneReg = normalPhoneReg;
    }

    /**
     * The setter drops the "is" prefix, while the field and the getter keep it.
     */
    public void setOpenSecurity(boolean openSecurity) {
        isOpenSecurity = openSecurity;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }

    public void setThirdUrl(String thirdUrl) {
        this.thirdUrl = thirdUrl;
    }

    public void setVirtualPhoneReg(String virtualPhoneReg) {
        this.virtualPhoneReg = virtualPhoneReg;
    }
}
