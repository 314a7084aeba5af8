package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.io.Serializable;

/**
 * One row of a bill list: a date header (title, subtitle and the day's two totals) or a bill.
 * type tells which; date is the bill date ("yyyy-MM-dd") of either kind.
 */
public class BillBeanHolder implements Serializable {
    public static final long serialVersionUID = 1L;

    public int type;
    public String date;
    public String title;
    public String subtitle;
    public String expense;
    public String income;
    public BillBean bill;

    public BillBeanHolder() {
    }

    public BillBeanHolder(int type, String date, BillBean bill) {
        this.type = type;
        this.date = date;
        this.bill = bill;
    }

    public BillBeanHolder(int type, String date, String title, String subtitle, String expense,
                          String income) {
        this.type = type;
        this.date = date;
        this.title = title;
        this.subtitle = subtitle;
        this.expense = expense;
        this.income = income;
    }
}
