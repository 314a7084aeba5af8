package com.jallalor.jizhang.mymoney;

/**
 * One month's totals: expense (pay), income and their balance, as amount texts.
 */
public class BillRecord {
    public String pay;
    public String income;
    public String balance;

    public BillRecord(String pay, String income, String balance) {
        this.pay = pay;
        this.income = income;
        this.balance = balance;
    }
}
