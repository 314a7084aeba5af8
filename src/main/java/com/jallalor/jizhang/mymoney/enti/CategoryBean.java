/*
 * Describes one bill category, with icon strings, sort order, a server-side rid, a local lid and a
 * system flag. It also sets the rules for comparing, sorting and copying categories. equals and
 * hashCode both prefer id and fall back to lid. equals takes the lid route only when
 * BillTypeUtils.isSpecialType accepts both system values. CATEGORY_SORT_ASC orders by ascending
 * sort and then by larger updateTime first, and it rewrites sort to 99 on system categories as a
 * side effect. clone copies the bean and gives the copy its own AppCategory.
 */
package com.jallalor.jizhang.mymoney.enti;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.BillTypeUtils;

import java.io.Serializable;
import java.util.Comparator;

public class CategoryBean implements Serializable, Cloneable {
	/**
	 * Fixed stream version for Java serialization; changing it stops earlier serialized categories
	 * from being read back.
	 */
	public static final long serialVersionUID = 3L;
	/**
	 * Identity key that equals and hashCode use first, whenever AppUtils2.isPositiveInt accepts
	 * it.
	 */
	public int id;
	public int type;
	public String name;
	/**
	 * 是否删除标志
	 */
	public int del;
	/**
	 * 默认图标icon
	 */
	public String default_icon;
	/**
	 * 点中图标
	 */
	public String click_icon;
	/**
	 * 新添加时显示的图标
	 */
	public String show_icon;
	
	/**
	 * 排序值
	 */
	public int sort;
	
	/**
	 * Written by CategoryBeanSerializer, unlike appCategory, which the serializer leaves out.
	 */
	public int iconId;
	/**
	 * The one field that clone replaces with a fresh copy instead of sharing with the original.
	 */
	public AppCategory appCategory;
	
	/**
	 * 本地标识属性
	 * */
	public int lid;
	
	/**
	 * 是否选中
	 * */
	public boolean checked;
	
	/**
	 * 标识服务器上的分类 ID
	 * */
	@SerializedName(value = "updateId")
	public String rid = "";
	
	/**
	 * 标识该分类是否为系统分类
	 * */
	@SerializedName(value = "isSys")
	public int system;
	
	/**
	 * 创建时间
	 * */
	public String createTime;
	
	/**
	 * 修改时间，排序值相同时按其新旧排序
	 * */
	public String updateTime;
	
	/**
	 * 用户选择的账单显示样式
	 * */
	public int style;
	
	/**
	 * 判断2个分类是否相等，从以下两个方面进行判断
	 * <ol>
	 * <li>对于两个id都存在的情况，直接根据id进行判断。</li>
	 * <li>对于两个id至少有一个不存在的情况，判断两者均为【特殊分类】并且lid存在且相等</li>
	 * </ol>
	 * */
	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		} else if(obj == this) {
			return true;
		} else if(obj instanceof CategoryBean) {
			CategoryBean that = (CategoryBean)obj;
			
			// Example: two beans with id 5 are equal whatever their names or lids. If
			// isPositiveInt rejects either id, the ids are ignored and the lid route is tried.
			final int id = that.getId();
			if(AppUtils2.isPositiveInt(this.id) &&
					AppUtils2.isPositiveInt(id)) {
				return this.id == id;
			} else {
				boolean thisIsSys = BillTypeUtils.isSpecialType(this.getSystem());
				boolean thatIsSys = BillTypeUtils.isSpecialType(that.getSystem());
				// Both system values must pass isSpecialType and both lids must be accepted;
				// otherwise the method falls through to false, even for beans whose fields are all
				// identical.
				if(thisIsSys && thatIsSys) {
					final int lid = that.getLid();
					if(AppUtils2.isPositiveInt(this.lid) &&
							AppUtils2.isPositiveInt(lid)) {
						return this.lid == lid;
					}
				}
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Same order of preference as equals: id, then lid, then the constant 16. Example: id 7
		// gives 496 + 7 = 503, and a bean whose id is rejected but whose lid is 7 also gives 503.
		if(AppUtils2.isPositiveInt(id)) {
			return 496 + id;
		} else if(AppUtils2.isPositiveInt(lid)) {
			return 496 + lid;
		}
		return 16;
	}
	
	/**
	 * 根据sort和updatetime字段排序
	 * */
	public static final Comparator<CategoryBean> CATEGORY_SORT_ASC = new Comparator<CategoryBean>() {
		@Override
		public int compare(CategoryBean lhs, CategoryBean rhs) {
			// A null on either side counts as a tie instead of throwing.
			if(lhs == null || rhs == null) {
				return 0;
			}
			
			//把需要置后的系统分类特殊考虑下
			if(BillTypeUtils.isSystemCategory(lhs)) lhs.setSort(99);
			if(BillTypeUtils.isSystemCategory(rhs)) rhs.setSort(99);
			
			final int lhsSort = lhs.getSort();
			final int rhsSort = rhs.getSort();
			// Equal sort values fall back to updateTime compared as plain strings, reversed so the
			// larger string comes first; if either string is null or empty, the pair ties.
			if(lhsSort == rhsSort) {
				String lhsUpdateTime = lhs.getUpdateTime();
				String rhsUpdateTime = rhs.getUpdateTime();
				if(!TextUtils.isEmpty(lhsUpdateTime) && !TextUtils.isEmpty(rhsUpdateTime)) {
					// Example: lhs "B" and rhs "A" give "A".compareTo("B") < 0, so lhs, the
					// larger, sorts first.
					return rhsUpdateTime.compareTo(lhsUpdateTime);
				} else {
					return 0;
				}
			} else if(lhsSort < rhsSort) {
				// Example: sorts 2 and 5 return -1, which puts the bean with sort 2 first.
				return -1;
			} else if(lhsSort > rhsSort) {
				return 1;
			}
			return 0;
		}
	};
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies each field as is, so primitives are duplicated and Strings are
		// shared; only appCategory needs its own copy.
		CategoryBean copy = (CategoryBean)super.clone();
		// A null appCategory stays null. Otherwise the copy gets AppCategory's own clone, so
		// changes to it do not reach the original.
		if(copy.getAppCategory() != null) {
			copy.setAppCategory((AppCategory) copy.getAppCategory().clone());
		}
		return copy;
	}
	
	public CategoryBean() {
	}
	
	/**
	 * Sets only style and name; id and lid stay 0, and so does type.
	 */
	public CategoryBean(int style, String name) {
		this.style = style;
		this.name = name;
	}

	/**
	 * Differs from the next overload only in its third parameter: int del here, String name there,
	 * where the icon comes second.
	 */
	public CategoryBean(int id, String name, int del) {
		this.id = id;
		this.name = name;
		this.del = del;
	}

	public CategoryBean(int id, String default_icon, String name) {
		this.id = id;
		this.default_icon = default_icon;
		this.name = name;
	}

	public CategoryBean(int id, String default_icon,
			String click_icon, String name) {
		this.id = id;
		this.default_icon = default_icon;
		this.click_icon = click_icon;
		this.name = name;
	}

	public CategoryBean(int id, String default_icon,
			String click_icon, String show_icon, String name) {
		this.id = id;
		this.default_icon = default_icon;
		this.click_icon = click_icon;
		this.show_icon = show_icon;
		this.name = name;
	}

	public CategoryBean(int id, int type, String name, String icon, int del,
			int sort) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.del = del;
		this.default_icon = icon;
		this.sort = sort;
	}

	/**
	 * lid comes first here, ahead of id. Both are ints, so swapping them still compiles, and
	 * argument order must be checked by hand.
	 */
	public CategoryBean(int lid, int id, int type, int iconId, String name, int del, int sort) {
		this.id = id;
		this.type = type;
		this.iconId = iconId;
		this.name = name;
		this.del = del;
		this.sort = sort;
		this.lid = lid;
	}
	
	public CategoryBean(int id, int type, int iconId, String default_icon,
			String click_icon, String show_icon, String name) {
		this.id = id;
		this.type = type;
		this.iconId = iconId;
		this.default_icon = default_icon;
		this.click_icon = click_icon;
		this.show_icon = show_icon;
		this.name = name;
	}

	public CategoryBean(int id, int type, int iconId, String default_icon,
			String click_icon, String show_icon, String name, int del) {
		this.id = id;
		this.type = type;
		this.iconId = iconId;
		this.default_icon = default_icon;
		this.click_icon = click_icon;
		this.show_icon = show_icon;
		this.name = name;
		this.del = del;
	}

	public CategoryBean(int id, int type, int iconId, String default_icon,
			String click_icon, String show_icon, String name, int del,
			int sort) {
		this.id = id;
		this.type = type;
		this.iconId = iconId;
		this.default_icon = default_icon;
		this.click_icon = click_icon;
		this.show_icon = show_icon;
		this.name = name;
		this.del = del;
		this.sort = sort;
	}

	/**
	 * As above, lid leads and id follows; the icon strings come between iconId and name.
	 */
	public CategoryBean(int lid, int id, int type, int iconId, String default_icon,
			String click_icon, String show_icon, String name, int del, int sort) {
		this.id = id;
		this.type = type;
		this.iconId = iconId;
		this.default_icon = default_icon;
		this.click_icon = click_icon;
		this.show_icon = show_icon;
		this.name = name;
		this.del = del;
		this.sort = sort;
		this.lid = lid;
	}
	
	/**
	 * 与上述构造相比，多了rid属性的传入
	 * */
	public CategoryBean(int lid, String rid, int id, int type, int iconId, String default_icon, String click_icon, String show_icon, String name, 
			int del, int sort) {
		this.id = id;
		// Replaces the empty-string default for rid; a null argument is stored as is.
		this.rid = rid;
		this.type = type;
		this.iconId = iconId;
		this.default_icon = default_icon;
		this.click_icon = click_icon;
		this.show_icon = show_icon;
		this.name = name;
		this.del = del;
		this.sort = sort;
		this.lid = lid;
	}
	
	/**
	 * 几乎包含了实体类的全部属性，唯一除外的是{@link #appCategory}
	 * */
	public CategoryBean(int id, int type, int iconId, String default_icon, String click_icon, String show_icon, 
			String name, int del, int sort, int lid, boolean checked,String rid, int system, String createTime, String updateTime, int style) {
		this.id = id;
		this.type = type;
		this.iconId = iconId;
		this.default_icon = default_icon;
		this.click_icon = click_icon;
		this.show_icon = show_icon;
		this.name = name;
		this.del = del;
		this.sort = sort;
		this.lid = lid;
		this.checked = checked;
		this.rid = rid;
		this.system = system;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.style = style;
	}

	/**
	 * Leaves id, lid and type at 0; the category is described only by iconId and appCategory.
	 */
	public CategoryBean(int iconId, AppCategory appCategory) {
		super();
		this.iconId = iconId;
		this.appCategory = appCategory;
	}

	/**
	 * style is the first parameter and type the second, both ints, so the order matters.
	 */
	public CategoryBean(int style, int type, int iconId, AppCategory appCategory) {
		super();
		this.type = type;
		this.iconId = iconId;
		this.appCategory = appCategory;
		this.style = style;
	}

	public int getStyle() {
		return style;
	}

	public AppCategory getAppCategory() {
		return appCategory;
	}

	public void setAppCategory(AppCategory appCategory) {
		this.appCategory = appCategory;
	}

	public void setStyle(int style) {
		this.style = style;
	}
	
	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getName() {
		return name;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns the raw int flag, not a boolean despite the is prefix; CategoryBeanSerializer writes
	 * this int.
	 */
	public int isDel() {
		return del;
	}

	public void setDel(int del) {
		this.del = del;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultIcon() {
		return default_icon;
	}

	public void setDefaultIcon(String default_icon) {
		this.default_icon = default_icon;
	}

	public String getClickIcon() {
		return click_icon;
	}

	public void setClickIcon(String click_icon) {
		this.click_icon = click_icon;
	}

	public String getShowIcon() {
		return show_icon;
	}

	public void setShowIcon(String show_icon) {
		this.show_icon = show_icon;
	}

	public int getSort() {
		return sort;
	}

	public int getLid() {
		return lid;
	}

	public void setLid(int lid) {
		this.lid = lid;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
	
	/**
	 * 获取系统分类标识，{@link #equals(Object)}中使用该属性
	 * */
	public int getSystem() {
		return system;
	}
	/**
	 * 设置系统分类标识
	 * */
	public void setSystem(int system) {
		this.system = system;
	}

	/**
	 * 获取创建时间属性
	 * */
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * 设置创建时间
	 * */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * 获取最后修改时间属性
	 * */
	public String getUpdateTime() {
		return updateTime;
	}
	/**
	 * 设置最后修改时间
	 * */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
