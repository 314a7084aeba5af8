/*
 * Holds one page of bills together with the page count and an overall total, and can be written
 * with Java serialization. Gson fills billBeanList from the JSON key rows.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PageBillBean implements Serializable {
	/**
	 * Fixed serialization version; changing it makes streams written with the old value
	 * unreadable.
	 */
	public static final long serialVersionUID = 13L;
	
	public long total;
	public int pageCount;
	@SerializedName("rows")
	public List<BillBean> billBeanList;
	
	public PageBillBean() {
	}
	
	/**
	 * total stays 0 with this constructor.
	 */
	public PageBillBean(int pageCount, List<BillBean> billBeanList) {
		this.pageCount = pageCount;
		this.billBeanList = billBeanList;
	}

	/**
	 * The list is stored by reference, so later changes the caller makes to it show through this
	 * bean.
	 */
	public PageBillBean(long total, int pageCount, List<BillBean> billBeanList) {
		this.total = total;
		this.pageCount = pageCount;
		this.billBeanList = billBeanList;
	}

	public List<BillBean> getBillBeanList() {
		return billBeanList;
	}

	public int getPageCount() {
		return pageCount;
	}

	public long getTotal() {
		return total;
	}

	public void setBillBeanList(List<BillBean> billBeanList) {
		this.billBeanList = billBeanList;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setTotal(long total) {
		this.total = total;
	}
	
}
