/*
 * Holds one bill record for Gson and Java serialization, with several JSON keys renamed through
 * SerializedName, and supplies the orderings used to sort bill lists. BILL_SORT_DESC delegates to
 * compareOnDescNew. BILL_SORT_BY_AMOUNT puts the larger amount first and falls back to that same
 * date-and-uTime order for ties. equals identifies a bill within one user by id, then local
 * database id, then update time, whichever both sides carry, and hashCode hashes only userId to
 * stay consistent with that. BillBeanSerializer writes a subset of these fields when a bill goes
 * out as JSON.
 */
package com.jallalor.jizhang.mymoney.enti;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CollectionUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;

public class BillBean implements Serializable {
	/**
	 * Declared version for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize.
	 */
	public static final long serialVersionUID = 4L;

	/**
	 * Index into WeekEntiry.WEEK_ARRAY when getCurrDayOfWeek builds a label and dayOfWeekStr is
	 * empty.
	 */
	public int dayOfWeek;
	public String dayOfWeekStr;
	public int weekOfYear;
	public String userId;
	public int type;
	/**
	 * First identity key in equals; when either side's id is null or empty, the local id and then
	 * uTime decide instead.
	 */
	public String id;
	public int categoryId;
	public int iconId;
	/**
	 * Kept as text; compareByAmount parses it with BigDecimal, so no floating-point rounding
	 * enters the comparison.
	 */
	public String amount;
	public String source;
	public String memo;
	/**
	 * Compared as text by the sort methods, with uTime breaking ties between bills of the same
	 * date.
	 */
	public String billDate;
	@SerializedName("categoryName")
	public String r1;//消费类型名字
	public int billYear;
	public int billMonth;
	public int day;
	public int dYear;
	public int wMonth;

	@SerializedName("updateId")
	public String rid;
	// local database id
	@SerializedName("localId")
	public long lid;
	// 软删除
	@SerializedName("status")
	public int del;

	public int leId;

	// 1自建，0非自建
	public int isCustom;

	public int localCid;

	public String cTime;

	/**
	 * uTime breaks ties after billDate in the sort methods and is the last identity check in
	 * equals; compareOnDescNew treats a bill whose uTime AppUtils2.isPositiveLong rejects as
	 * invalid.
	 */
	@SerializedName("updateTime")
	public long uTime;

	/**
	 * The only field with a non-default initial value; no constructor touches it, so it starts
	 * true on every new bean.
	 */
	public boolean showMemo = true;
	
	public int taskPoints;

	/**
	 * Newest first via compareOnDescNew. Bills lacking a date or a positive uTime sort after the
	 * others and compare as 0 among themselves, so a stable sort such as Collections.sort keeps
	 * their relative order.
	 */
	public static final Comparator<BillBean> BILL_SORT_DESC = new Comparator<BillBean>() {

		@Override
		public int compare(BillBean lhs, BillBean rhs) {
			return compareOnDescNew(lhs, rhs);
		}
	};
	
	/**
	 * Largest amount first; compareByAmount lists the cases that compare as 0.
	 */
	public static final Comparator<BillBean> BILL_SORT_BY_AMOUNT = new Comparator<BillBean>() {
		
		@Override
		public int compare(BillBean lhs, BillBean rhs) {
			return compareByAmount(lhs, rhs);
		}
	};
	
	/**
	 * Returns 0, so a stable sort leaves the pair in place, when either bean is null, either
	 * amount is null or empty, or either amount fails CollectionUtil.isAmountText.
	 */
	public static int compareByAmount(BillBean bill1, BillBean bill2){
		
		int result = 0;
		if (bill1 == null || bill2 == null)
			return result;
		
		String amount1 = bill1.getAmount();
		String amount2 = bill2.getAmount();
		
		if (TextUtils.isEmpty(amount1) || TextUtils.isEmpty(amount2))
			return result;
		
		 // 首先判断是不是正确的格式，直接终止比较函数
        if (!(CollectionUtil.isAmountText(amount1) && CollectionUtil
                .isAmountText(amount2))) {
            return result;
        }
        
        // Only text that passed the format check reaches the BigDecimal constructor, which throws
        // NumberFormatException on text it cannot parse.
        BigDecimal amount1Bd = new BigDecimal(amount1);
        BigDecimal amount2Bd = new BigDecimal(amount2);
		// Operands are swapped for a descending order: amount1 "12.50" and amount2 "3" give
		// 3.compareTo(12.50) = -1, so bill1 sorts first. BigDecimal.compareTo ignores scale, so
		// "5.0" and "5.00" tie and go to the date order below.
		result = amount2Bd.compareTo(amount1Bd);
		
        if (result == 0) {
			// Equal amounts are ordered as BILL_SORT_DESC orders them: by date and uTime, a bill
			// lacking either after the others.
			result = compareOnDescNew(bill1, bill2);
        }
		return result;
	}

	// 以下方法为降序排列方法
	public static int compareOnDesc(BillBean bill1, BillBean bill2) {
		if (bill1 == null || bill2 == null)
			return 0;

		String billDate1 = bill1.getBillDate();
		String billDate2 = bill2.getBillDate();

		if (TextUtils.isEmpty(billDate1) || TextUtils.isEmpty(billDate2))
			return 0;

		if (!TextUtils.equals(billDate1, billDate2)) {
			// String.compareTo is lexicographic, so this follows calendar order only when all
			// dates share one fixed-width format; the swapped operands put the later text first.
			return billDate2.compareTo(billDate1);
		}

		// Same date: the larger uTime comes first, e.g. uTime 200 against 100 returns -1, so bill1
		// precedes bill2.
		long uinx1 = bill1.getuTime();
		long uinx2 = bill2.getuTime();
		if (uinx1 < uinx2)
			return 1;
		if (uinx1 > uinx2)
			return -1;
		return 0;
	}

	/**
	 * Both beans must be non-null, as the fields are read with no null check; compareByAmount
	 * checks for null before calling here. Pairs where both bills are valid are ordered by
	 * BillTypeUtils.compareBillTime.
	 */
	public static int compareOnDescNew(BillBean bill1, BillBean bill2) {
		int result = 0;
		String billDate1 = bill1.getBillDate();
		long uinx1 = bill1.getuTime();

		String billDate2 = bill2.getBillDate();
		long uinx2 = bill2.getuTime();

		boolean valid1 = !TextUtils.isEmpty(billDate1) && AppUtils2.isPositiveLong(uinx1);
		boolean valid2 = !TextUtils.isEmpty(billDate2) && AppUtils2.isPositiveLong(uinx2);
		// For example, a valid bill1 against a bill2 with an empty date returns -1, placing bill1
		// first.
		if (!valid1 || !valid2) {
			// 无效的账单排在后面，彼此之间返回0，即保持原来的次序
			return valid1 == valid2 ? result : (valid1 ? -1 : 1);
		}

		result = BillTypeUtils.compareBillTime(billDate1, billDate2, uinx1, uinx2);
		return result;
	}

	public BillBean() {
		super();
	}

	/**
	 * The partial constructors leave every unset field at its default: 0 for ints and longs, null
	 * for strings.
	 */
	public BillBean(String amount, String source, String memo, String billDate) {
		super();
		this.amount = amount;
		this.source = source;
		this.memo = memo;
		this.billDate = billDate;
	}

	public BillBean(int type, int categoryId, int iconId, String amount,
			String source, String memo, String billDate) {
		super();
		this.type = type;
		this.categoryId = categoryId;
		this.iconId = iconId;
		this.amount = amount;
		this.source = source;
		this.memo = memo;
		this.billDate = billDate;
	}

	public BillBean(String userId, int type, int categoryId, int iconId,
			String amount, String source, String memo, String billDate) {
		super();
		this.userId = userId;
		this.type = type;
		this.categoryId = categoryId;
		this.iconId = iconId;
		this.amount = amount;
		this.source = source;
		this.memo = memo;
		this.billDate = billDate;
	}

	public BillBean(String userId, int type, int categoryId, int iconId,
			String amount, String source, String memo, String billDate,
			int billYear, int billMonth, int day, int dayOfWeek,
			int weekOfYear, int dYear) {
		super();
		this.userId = userId;
		this.type = type;
		this.categoryId = categoryId;
		this.iconId = iconId;
		this.amount = amount;
		this.source = source;
		this.memo = memo;
		this.billDate = billDate;
		this.billYear = billYear;
		this.billMonth = billMonth;
		this.day = day;
		this.dayOfWeek = dayOfWeek;
		this.weekOfYear = weekOfYear;
		this.dYear = dYear;
	}

	public BillBean(String id, String userId, int type, int categoryId,
			int iconId, String amount, String source, String memo,
			String billDate) {
		super();
		this.id = id;
		this.userId = userId;
		this.type = type;
		this.categoryId = categoryId;
		this.iconId = iconId;
		this.amount = amount;
		this.source = source;
		this.memo = memo;
		this.billDate = billDate;
	}

	/**
	 * localId is widened from int into the long lid; leId and the calendar fields billYear through
	 * wMonth keep their defaults.
	 */
	public BillBean(int localId, String userId, int type, String id,
			int categoryId, int iconId, String amount, String source,
			String memo, String billDate, int del, String r1,
			String rid) {
		super();
		this.userId = userId;
		this.type = type;
		this.id = id;
		this.categoryId = categoryId;
		this.iconId = iconId;
		this.amount = amount;
		this.source = source;
		this.memo = memo;
		this.billDate = billDate;

		this.lid = localId;
		this.del = del;
		this.r1 = r1;
		this.rid = rid;
	}

	public BillBean(String id, String userId, int leId, int type,
			int categoryId, int iconId, String amount, String source,
			String memo, String billDate, int billYear, int billMonth, int day,
			int dayOfWeek, int weekOfYear, int dYear, int del,
			String r1, String rid) {
		super();
		this.id = id;
		this.userId = userId;
		this.leId = leId;
		this.type = type;
		this.categoryId = categoryId;
		this.iconId = iconId;
		this.amount = amount;
		this.source = source;
		this.memo = memo;
		this.billDate = billDate;
		this.billYear = billYear;
		this.billMonth = billMonth;
		this.day = day;
		this.dayOfWeek = dayOfWeek;
		this.weekOfYear = weekOfYear;
		this.dYear = dYear;
		this.del = del;
		this.r1 = r1;
		this.rid = rid;
	}

	/**
	 * Like the previous constructor but also sets leId and the calendar fields; wMonth stays 0
	 * unless the next overload is used.
	 */
	public BillBean(int localId, String id, String userId, int leId, int type,
			int categoryId, int iconId, String amount, String source,
			String memo, String billDate, int billYear, int billMonth, int day,
			int dayOfWeek, int weekOfYear, int dYear, int del,
			String r1, String rid) {
		super();
		this.id = id;
		this.userId = userId;
		this.leId = leId;
		this.type = type;
		this.categoryId = categoryId;
		this.iconId = iconId;
		this.amount = amount;
		this.source = source;
		this.memo = memo;
		this.billDate = billDate;
		this.billYear = billYear;
		this.billMonth = billMonth;
		this.day = day;
		this.dayOfWeek = dayOfWeek;
		this.weekOfYear = weekOfYear;
		this.dYear = dYear;
		this.lid = localId;
		this.del = del;
		this.r1 = r1;
		this.rid = rid;
	}

	public BillBean(int localId, String id, String userId, int leId, int type,
			int categoryId, int iconId, String amount, String source,
			String memo, String billDate, int billYear, int billMonth, int day,
			int dayOfWeek, int weekOfYear, int dYear, int del,
			String r1, String rid, int wMonth) {
		super();
		this.id = id;
		this.userId = userId;
		this.leId = leId;
		this.type = type;
		this.categoryId = categoryId;
		this.iconId = iconId;
		this.amount = amount;
		this.source = source;
		this.memo = memo;
		this.billDate = billDate;
		this.billYear = billYear;
		this.billMonth = billMonth;
		this.day = day;
		this.dayOfWeek = dayOfWeek;
		this.weekOfYear = weekOfYear;
		this.dYear = dYear;
		this.lid = localId;
		this.del = del;
		this.r1 = r1;
		this.rid = rid;
		this.wMonth = wMonth;
	}

	/**
	 * Only userId, the one field every equals match needs; equals may match on id, lid or uTime.
	 * Changing userId while the bean is a hash key moves it to another bucket.
	 */
	@Override
	public int hashCode() {
		int hashCode = 16;

		hashCode = JsonArrayUtil.combineHash(hashCode, this.userId);

		return hashCode;

	}

	/**
	 * Only the first identifier present on both sides decides: two non-empty ids, else two
	 * positive lids, else two positive uTimes, each combined with a userId match. So two beans
	 * with the same id but different lids are equal. Two null userIds count as the same user,
	 * since TextUtils.equals treats two nulls as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;

		if (o == this)
			return true;

		if (!(o instanceof BillBean))
			return false;

		boolean isSameUser = false;

		BillBean billBean = (BillBean) o;

		isSameUser = TextUtils.equals(this.userId, billBean.getUserId());

		String mId = billBean.getId();
		if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(mId)) {
			return isSameUser && TextUtils.equals(id, mId);
		}

		long localId2 = billBean.getLid();

		if (this.lid > 0 && localId2 > 0) {
			return isSameUser && this.lid == localId2;
		}

		long uinx2 = billBean.getuTime();
		if (this.uTime > 0 && uinx2 > 0) {
			return isSameUser && this.uTime == uinx2;
		}

		// Two distinct instances with no usable id, lid or uTime are never equal, so such beans
		// match only themselves in a set or a list search.
		return false;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public int getBillYear() {
		return billYear;
	}

	public void setBillYear(int billYear) {
		this.billYear = billYear;
	}

	public int getBillMonth() {
		return billMonth;
	}

	public void setBillMonth(int billMonth) {
		this.billMonth = billMonth;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public String getDayOfWeekStr() {
		return dayOfWeekStr;
	}

	public void setDayOfWeekStr(String dayOfWeekStr) {
		this.dayOfWeekStr = dayOfWeekStr;
	}

	public int getWeekOfYear() {
		return weekOfYear;
	}

	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}

	public int getdYear() {
		return dYear;
	}

	public void setdYear(int dYear) {
		this.dYear = dYear;
	}

	public int getwMonth() {
		return wMonth;
	}

	public void setwMonth(int wMonth) {
		this.wMonth = wMonth;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getLid() {
		return lid;
	}

	public void setLid(long lid) {
		this.lid = lid;
	}

	public int getDel() {
		return del;
	}

	public void setDel(int del) {
		this.del = del;
	}

	public String getR1() {
		return r1;
	}

	public void setR1(String r1) {
		this.r1 = r1;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	/**
	 * Returns the int flag, not a boolean; the serializer writes it under KEY_IS_CUSTOM.
	 */
	public int isCustom() {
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

	public String getcTime() {
		return cTime;
	}

	public void setcTime(String cTime) {
		this.cTime = cTime;
	}

	public long getuTime() {
		return uTime;
	}

	public void setuTime(long uInx) {
		this.uTime = uInx;
	}

	/**
	 * Reads the same wMonth field as getwMonth; the two spellings are interchangeable.
	 */
	public int getWMonth() {
		return wMonth;
	}

	public void setWMonth(int wMonth) {
		this.wMonth = wMonth;
	}

	/**
	 * A non-empty dayOfWeekStr wins; otherwise dayOfWeek indexes WeekEntiry.WEEK_ARRAY, and an
	 * index at or past its length yields an empty string instead of throwing.
	 */
	public String getCurrDayOfWeek() {
		if (!TextUtils.isEmpty(dayOfWeekStr)) {
			return dayOfWeekStr;
		}

		return dayOfWeek < WeekEntiry.WEEK_ARRAY.length ? WeekEntiry.WEEK_ARRAY[dayOfWeek]
				: "";
	}

	public boolean isShowMemo() {
		return showMemo;
	}

	public void setShowMemo(boolean showMemo) {
		this.showMemo = showMemo;
	}

	public int getLeId() {
		return leId;
	}

	public void setLeId(int leId) {
		this.leId = leId;
	}
	
	public int getTaskPoints() {
		return taskPoints;
	}

	public void setTaskPoints(int taskPoints) {
		this.taskPoints = taskPoints;
	}
}
