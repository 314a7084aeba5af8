package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

/**
 * One row of the category settings list: a group header (type 1, with a title) or a category
 * (type 2, with its bean). group is 1 for the shown categories and 2 for the disabled ones, and
 * status follows it (1 enabled, 2 disabled).
 */
public class CategoryItem {
    public int type;
    public int group;
    public int status;
    public String title;
    public CategoryBean bean;

    public CategoryItem(int type, int group, int status, CategoryBean bean) {
        this.type = type;
        this.group = group;
        this.status = status;
        this.bean = bean;
    }

    public CategoryItem(int type, int group, String title) {
        this.type = type;
        this.group = group;
        this.title = title;
    }

    /**
     * Two rows are equal when their type, group and bean (or title, for headers) are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryItem)) {
            return false;
        }
        CategoryItem other = (CategoryItem) obj;
        return type == other.type && group == other.group
                && (bean == null ? other.bean == null : bean.equals(other.bean))
                && (title == null ? other.title == null : title.equals(other.title));
    }

    @Override
    public int hashCode() {
        int result = type * 31 + group;
        result = result * 31 + (bean == null ? 0 : bean.hashCode());
        return result * 31 + (title == null ? 0 : title.hashCode());
    }
}
