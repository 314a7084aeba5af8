/*
 * Holds one day's bill totals (date, income, pay, balance and the previously recorded balance),
 * all kept as strings. The constructors fill progressively more of these; lastBalance is reached
 * only through its setter, and date only through the four-argument constructor or setDate.
 */
package com.jallalor.jizhang.mymoney.enti;

import java.io.Serializable;

/**
 * 每天总账单
 */
public class DateTotalBill implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored instances readable across class changes.
	 */
	public static final long serialVersionUID = 12L;

	public String date;// 日期
	public String income;// 收入
	public String pay;// 支出
	public String balance;// 余额
    public String lastBalance;// 上一次记录的余额

	public DateTotalBill() {
	}
	
	/**
	 * super() here only calls Object's constructor and has no effect on the fields.
	 */
	public DateTotalBill(String income) {
		super();
		this.income = income;
	}

    public DateTotalBill(String income, String pay) {
        this.income = income;
        this.pay = pay;
    }

	/**
	 * All amounts are stored as given and never parsed here, so callers must convert them before
	 * doing arithmetic.
	 */
	public DateTotalBill(String income, String pay, String balance) {
		super();
		this.income = income;
		this.pay = pay;
		this.balance = balance;
	}

    public DateTotalBill(String date, String income, String pay, String balance) {
        this.date = date;
        this.income = income;
        this.pay = pay;
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    public String getDate() {
        return date;
    }

    public String getIncome() {
        return income;
    }

    public String getLastBalance() {
        return lastBalance;
    }

    public String getPay() {
        return pay;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setLastBalance(String lastBalance) {
        this.lastBalance = lastBalance;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }
}
