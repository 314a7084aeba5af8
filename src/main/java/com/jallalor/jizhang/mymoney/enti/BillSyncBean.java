/*
 * Receives one page of synced bills, with the JSON rows array parsed straight into BillBean
 * objects, plus the total count and page count.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillSyncBean {
	public int totalCount;
	/**
	 * Gson builds each bill through BillBean's SerializedName mappings; a response without rows
	 * leaves the list null.
	 */
	@SerializedName("rows")
	public List<BillBean> bills;

	public int totalPage;

	public BillSyncBean() {
		super();
	}

	public List<BillBean> getBills() {
		return bills;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setBills(List<BillBean> bills) {
		this.bills = bills;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public BillSyncBean(int totalCount, int totalPage, List<BillBean> bills) {
		super();
		this.totalCount = totalCount;
		this.totalPage = totalPage;
		this.bills = bills;
	}

}
