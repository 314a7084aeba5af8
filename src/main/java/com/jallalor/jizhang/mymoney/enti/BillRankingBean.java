/*
 * Holds one entry of a per-category ranking: category, summed amount as text, icon, count and
 * percentage share, with JSON names mapped through SerializedName. Each constructor fills a
 * different subset of fields and leaves the rest at their defaults. equals and hashCode look only
 * at iconId and amount, so two entries with the same icon and amount count as the same even when
 * their categories differ.
 */
package com.jallalor.jizhang.mymoney.enti;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;

import java.io.Serializable;

public class BillRankingBean implements Serializable{
	public static final long serialVersionUID = 8L;

	@SerializedName("name")
	public String categoryName;
	@SerializedName("category_id")
	public int categoryId;

	public String amount;

	public int isCustom;
	
	public int localCid;
	
	@SerializedName("icon_id")
	public int iconId;
	
	@SerializedName("total")
	public int number;
	
	/**
	 * A float share, set only through a constructor or setter; nothing here derives it from
	 * amount.
	 */
	public float amountPerc;
	
	//添加日期
	public String date;

	public BillRankingBean(String amount, int iconId) {
		super();
		this.amount = amount;
		this.iconId = iconId;
	}
	
	public BillRankingBean(String amount, int iconId, int categoryId) {
		super();
		this.amount = amount;
		this.iconId = iconId;
		this.categoryId = categoryId;
	}

	public BillRankingBean(String amount, int iconId, int categoryId, int number) {
		super();
		this.amount = amount;
		this.iconId = iconId;
		this.categoryId = categoryId;
		this.number = number;
	}
	
	public BillRankingBean(String categoryName, String amount, int categoryId,
			int iconId) {
		super();
		this.categoryName = categoryName;
		this.amount = amount;
		this.categoryId = categoryId;
		this.iconId = iconId;
	}
	
	public BillRankingBean(String amount, int iconId, float amountPerc) {
		super();
		this.amount = amount;
		this.iconId = iconId;
		this.amountPerc = amountPerc;
	}
	
	public BillRankingBean(String amount, String categoryName) {
		super();
		this.amount = amount;
		this.categoryName = categoryName;
	}
	
	public BillRankingBean(String amount, float amountPerc, String categoryName) {
		super();
		this.amount = amount;
		this.amountPerc = amountPerc;
		this.categoryName = categoryName;
	}
	
	public BillRankingBean(String amount, int iconId, int categoryId, String date,
			String categoryName) {
		super();
		this.amount = amount;
		this.iconId = iconId;
		this.categoryId = categoryId;
		this.date = date;
		this.categoryName = categoryName;
	}

	/**
	 * Entries match on iconId and the amount text alone; "10" and "10.0" differ because the
	 * strings are compared, not their values.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (o == this)
			return true;
		if (!(o instanceof BillRankingBean))
			return false;

		BillRankingBean billRankingBean = (BillRankingBean) o;

		return this.iconId == billRankingBean.iconId
				&& TextUtils.equals(this.amount, billRankingBean.getAmount());
	}

	@Override
	public int hashCode() {
		// iconId 3 gives a starting value of 499, while iconId 0 or below keeps 16; equal entries
		// always share iconId and amount, so their hashes match.
		int result = 16;
		if (iconId > 0)
			result = 496 + iconId;

		result = JsonArrayUtil.combineHash(result, this.amount);
		return result;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getIsCustom() {
		return isCustom;
	}

	public void setIsCustom(int isCustom) {
		this.isCustom = isCustom;
	}

	public int getLocalCid() {
		return localCid;
	}

	public void setLocalCid(int localCid) {
		this.localCid = localCid;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public float getAmountPerc() {
		return amountPerc;
	}

	public void setAmountPerc(float amountPerc) {
		this.amountPerc = amountPerc;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
}
