/*
 * Holds a sign-in summary: three int arrays, one for each sign state, plus ints for the continuous
 * count, the total and the coupon number.
 */
package com.jallalor.jizhang.mymoney.enti;

public class SignInCaleResBean {

	/**
	 * 已签到，有优惠券
	 */
	public int[] couponSign;
	/**
	 * 已签到，无优惠券
	 */
	public int[] normalSign;
	/**
	 * 未签到
	 */
	public int[] noneSign;
    /**
     * These counts are stored as given and are not checked against the arrays' lengths.
     */
    public int continuous;
    public int total;
	public int couponNum;
	

	
	/**
	 * Stores the three arrays by reference, not as copies. The getters return those same arrays,
	 * so a change made through either side is seen by the other.
	 */
	public SignInCaleResBean(int[] couponSign, int[] normalSign,
			int[] noneSign, int continuous, int total, int couponNum) {
		super();
		this.couponSign = couponSign;
		this.normalSign = normalSign;
		this.noneSign = noneSign;
		this.continuous = continuous;
		this.total = total;
		this.couponNum = couponNum;
	}

	/**
	 * Leaves all three arrays null and the counts at 0.
	 */
	public SignInCaleResBean() {
		super();
	}

	public int getContinuous() {
		return continuous;
	}

	public int getCouponNum() {
		return couponNum;
	}

	public int[] getCouponSign() {
		return couponSign;
	}

	public int[] getNoneSign() {
		return noneSign;
	}

	public int[] getNormalSign() {
		return normalSign;
	}

	public int getTotal() {
		return total;
	}

	public void setContinuous(int continuous) {
		this.continuous = continuous;
	}

	public void setCouponNum(int couponNum) {
		this.couponNum = couponNum;
	}

	public void setCouponSign(int[] couponSign) {
		this.couponSign = couponSign;
	}

	public void setNoneSign(int[] noneSign) {
		this.noneSign = noneSign;
	}

	public void setNormalSign(int[] normalSign) {
		this.normalSign = normalSign;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	
	
}
