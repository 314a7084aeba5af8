/*
 * Groups a needSecurity flag, a securityType and a list of DataProtBean entries. The no-argument
 * and two-argument constructors leave securityInfo null, so readers must handle null as well as an
 * empty list.
 */
package com.jallalor.jizhang.mymoney.enti;

import java.util.List;

public class DataProtResBean {

    public boolean needSecurity;
    public int securityType;
    public List<DataProtBean> securityInfo;

    public DataProtResBean() {
    }

    public DataProtResBean(boolean needSecurity, int securityType) {
        this.needSecurity = needSecurity;
        this.securityType = securityType;
    }

    /**
     * The list reference is stored as passed, so later changes to the caller's list show up here.
     */
    public DataProtResBean(boolean needSecurity, int securityType, List<DataProtBean> securityInfo) {
        this.needSecurity = needSecurity;
        this.securityType = securityType;
        this.securityInfo = securityInfo;
    }

    /**
     * Returns the stored list itself (possibly null), and changes made through it alter this bean.
     */
    public List<DataProtBean> getSecurityInfo() {
        return securityInfo;
    }

    public int getSecurityType() {
        return securityType;
    }

    public boolean isNeedSecurity() {
        return needSecurity;
    }

    public void setNeedSecurity(boolean needSecurity) {
        this.needSecurity = needSecurity;
    }

    public void setSecurityInfo(List<DataProtBean> securityInfo) {
        this.securityInfo = securityInfo;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }
}
