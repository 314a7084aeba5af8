/*
 * Holds one sign-in result as five public fields with matching getters and setters, and can be
 * written and read with Java serialization.
 */
package com.jallalor.jizhang.mymoney.enti;

import java.io.Serializable;

public class SignInResBean implements Serializable {
    /**
     * Java serialization checks this value when reading objects back, so changing it makes
     * previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 17L; //序列化模块全局ID
    public int signId;
    public int signPoints;
    public String signDate;
    public int continuous;
    public int noneSign;

    public int getContinuous() {
        return continuous;
    }

    public int getNoneSign() {
        return noneSign;
    }

    public String getSignDate() {
        return signDate;
    }

    public int getSignId() {
        return signId;
    }

    public int getSignPoints() {
        return signPoints;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public void setNoneSign(int noneSign) {
        this.noneSign = noneSign;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public void setSignPoints(int signPoints) {
        this.signPoints = signPoints;
    }

    /**
     * Leaves every field at its default: zero for the ints and null for signDate.
     */
    public SignInResBean() {

    }

    /**
     * Fills all five fields directly, in the order given, with no checks on the values.
     */
    public SignInResBean(int signId, int signPoints, String signDate, int continuous, int noneSign) {
        this.signId = signId;
        this.signPoints = signPoints;
        this.signDate = signDate;
        this.continuous = continuous;
        this.noneSign = noneSign;
    }
}
