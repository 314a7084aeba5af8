/*
 * Carries one page of a bill list response: the rows kept as a raw Gson JsonArray to be parsed
 * later, totals in gather, and paging counts.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.JsonArray;

public class BillListResBean {
	public JsonArray rows;
	public gather gather;
	public int totalCount;
	public int pages;

	public gather getGather() {
		return gather;
	}

	public int getPages() {
		return pages;
	}

	public JsonArray getRows() {
		return rows;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setGather(gather gather) {
		this.gather = gather;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setRows(JsonArray rows) {
		this.rows = rows;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Leaves totalCount and pages at 0.
	 */
	public BillListResBean(JsonArray rows, gather gather) {
		super();
		this.rows = rows;
		this.gather = gather;
	}

	public BillListResBean(JsonArray result, gather gather, int total, int page) {
		super();
		this.rows = result;
		this.gather = gather;
		this.totalCount = total;
		this.pages = page;
	}

	/**
	 * Summary figures held as strings, so callers must parse them before doing arithmetic.
	 */
	public static class gather {
		public String budget;
		public String income;
		public String pay;
	}
}
