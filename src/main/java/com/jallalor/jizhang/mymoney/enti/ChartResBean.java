/*
 * Carries a chart response: string arrays for date and amount, plus total and average strings. The
 * two-argument constructor leaves both arrays null, so readers must handle a missing series. The
 * four-argument one stores the arrays it is given without copying, so later changes to them show
 * through the getters.
 */
package com.jallalor.jizhang.mymoney.enti;

/**
 * 请求报表，响应接口，数据实体类
 * */
public class ChartResBean {
	/**
	 * 日期
	 * */
	public String[] date;
	/**
	 * 收支的金额数
	 * */
	public String[] amount;
	/**
	 * 计算的汇总值
	 * */
	public String totalAmount;
	/**
	 * 计算的平均值
	 * */
	public String avgAmount;
	public ChartResBean(String totalAmount, String avgAmount) {
		super();
		this.totalAmount = totalAmount;
		this.avgAmount = avgAmount;
	}
	public ChartResBean(String[] date, String[] amount, String totalAmount,
			String avgAmount) {
		super();
		this.date = date;
		this.amount = amount;
		this.totalAmount = totalAmount;
		this.avgAmount = avgAmount;
	}
	public String[] getDate() {
		return date;
	}
	public void setDate(String[] date) {
		this.date = date;
	}
	public String[] getAmount() {
		return amount;
	}
	public void setAmount(String[] amount) {
		this.amount = amount;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getAvgAmount() {
		return avgAmount;
	}
	public void setAvgAmount(String avgAmount) {
		this.avgAmount = avgAmount;
	}
	
}
