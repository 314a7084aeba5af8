/*
 * Holds one budget record for a user, and its equals and hashCode decide when two records describe
 * the same budget. The type field picks which date fields count. Types that
 * BillTypeUtils.isDayType accepts match on year, month and day. Types that isSpecialType accepts
 * match on year, month and week of year. Type 3 matches on year and month, and type 4 on year
 * alone. Every type must also have the same uid and the same budget text, and amounts are compared
 * as strings, not numbers.
 */
package com.jallalor.jizhang.mymoney.enti;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillTypeUtils;

import java.io.Serializable;

public class BudgetBean implements Serializable{
	
	/**
	 * Fixed stream version for Java serialization; changing it stops earlier serialized instances
	 * from being read back.
	 */
	public static final long serialVersionUID = 14L;
	
	public long lid;
	
	/**
	 * 年内本周数
	 */
	public int weekOfYear;
	
	/**
	 * 月份
	 */
	public int month;

	/**
	 * 预算额度
	 */
	public String budget;

	/**
	 * 该预算纪录的类型
	 */
	public int type;
	/**
	 * 预算纪录的ID
	 */
	@SerializedName(value = "budgetId")
	public String id;
	/**
	 * 设置该预算的年份
	 */
	public int year;
	/**
	 * 用户ID
	 */
	public String uid;
	/**
	 * 结余
	 */
	public String balance;
	
	/**
	 * 支出
	 */
	public String pay;
	
	/**
	 * 创建时间
	 */
	public String cTime;
	
	/**
	 * 修改/更新时间
	 */
	public long uTime;
	/**
	 * Day of the month; equals and hashCode read it only for types that isDayType accepts.
	 */
	public int day;
	
	public BudgetBean() {
		
	}
	
	/**
	 * Year-level budget: month, weekOfYear and day stay 0, which fits type 4, where equals
	 * compares only year and budget.
	 */
	public BudgetBean(String uid,int type,int year,String budget) {
		this.uid = uid;
		this.type = type;
		this.year = year;
		this.budget = budget;
	}
	
	/**年初本月数*/
	public BudgetBean(int type,int year,int month,String budget){
		this.type=type;
		this.year=year;
		this.month=month;
		this.budget=budget;
	}
	
	
	public BudgetBean(String uid,int type,int year,int month,String budget) {
		this.uid = uid;
		this.type = type;
		this.year = year;
		this.month = month;
		this.budget = budget;
	}
	/**
	 * Week-based budget; budget comes third here, ahead of year, month and week, unlike the other
	 * overloads where it comes last.
	 */
	public BudgetBean(String uid,int type, String budget,int year,int month,int week) {
		this.uid = uid;
		this.type = type;
		this.budget = budget;
		this.year=year;
		this.month=month;
		this.weekOfYear=week;
	}
	/**
	 * Day-based budget; the extra day parameter before budget is what sets it apart from the
	 * five-argument month overload.
	 */
	public BudgetBean(String uid,int type,int year,int monty,int day,String budget) {
		this.uid = uid;
		this.type = type;
		this.year=year;
		this.month=monty;
		this.day=day;
		this.budget = budget;
	}
	public long getLid() {
		return lid;
	}

	public void setLid(long lid) {
		this.lid = lid;
	}
	
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}

	public String getId() {
		return id;
	}

	public String getBudget() {
		return budget;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setBudget(String budget) {
		this.budget = budget;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getWeekOfYear() {
		return weekOfYear;
	}


	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}
	
	
	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getCTime() {
		return cTime;
	}

	public void setCTime(String cTime) {
		this.cTime = cTime;
	}

	public long getUTime() {
		return uTime;
	}

	public void setUTime(long uTime) {
		this.uTime = uTime;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		} else {
			if(obj == this) {
				return true;
			} else {
				boolean result = false;
				if(obj instanceof BudgetBean) {
					BudgetBean that = (BudgetBean)obj;
					// uid and type must match before any date field is looked at; TextUtils.equals
					// counts two null uids as equal.
					boolean field = false;
					
					//先比较UID
					field = TextUtils.equals(uid, that.getUid()) &&
							this.type == that.getType();
					
					if(field) {
						// isDayType is tested before isSpecialType, so a type accepted by both is
						// compared on day, not week. Example: two type-4 beans with the same uid,
						// year and budget but months 1 and 2 are equal, since that branch ignores
						// month.
						if(BillTypeUtils.isDayType(this.type)) {
							field = year == that.getYear() &&
							month == that.getMonth() && 
							day == that.getDay()&&
							TextUtils.equals(budget, that.getBudget());
						} else if(BillTypeUtils.isSpecialType(this.type)) {
							field = year == that.getYear() &&
							month == that.getMonth() && 
							weekOfYear == that.getWeekOfYear()&&
							TextUtils.equals(budget, that.getBudget());
						} else if(this.type == 3) {
							//年中本月
							field = year == that.getYear() &&
							month == that.getMonth() && 
							TextUtils.equals(budget, that.getBudget());
						} else if(this.type == 4) {
							//年初本年
							field = year == that.getYear() &&
							TextUtils.equals(budget, that.getBudget());
						} else {
							// A type outside these branches never equals a different instance;
							// only the identity check can return true for it.
							field = false;
						}
					}
					
					result = field;
				}
				return result;
			}
		}
	}

	@Override
	public int hashCode() {
		// Only fields that equals compares for the same type may be mixed in, or equal beans would
		// hash apart. uid and budget go through JsonArrayUtil.combineHash, and int fields are
		// added with the 31-multiplier step only when AppUtils2.isPositiveInt accepts them.
		int result = 16;
		result = JsonArrayUtil.combineHash(result, uid);
		if(AppUtils2.isPositiveInt(type)) {
			result = 31*result + type;
		}
		result = JsonArrayUtil.combineHash(result, budget);
		if(AppUtils2.isPositiveInt(year)) {
			result = 31*result + year;
		}
		
		// Same branch order as equals, so a type accepted by both isDayType and isSpecialType
		// takes the day path here too.
		if(BillTypeUtils.isDayType(this.type)) {
			if(AppUtils2.isPositiveInt(month)) {
				result = 31*result + month;
			}
			
			if(AppUtils2.isPositiveInt(day)) {
				result = 31*result + day;
			}
		} else if(BillTypeUtils.isSpecialType(this.type)) {
			// Mixes in only weekOfYear although equals also compares month; a subset of the
			// compared fields still gives equal beans equal hashes.
			if(AppUtils2.isPositiveInt(weekOfYear)) {
				result = 31*result + weekOfYear;
			}
		} else if(this.type == 3) {
			//年中本月
			if(AppUtils2.isPositiveInt(month)) {
				result = 31*result + month;
			}
		}
		return result;
	}
}
