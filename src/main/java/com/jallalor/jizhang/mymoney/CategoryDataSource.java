package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The icons a custom category can take, in nine groups with their titles. The icon table
 * (JsonArrayUtil.getCustomCategory) holds the ids 101 to 122 and no grouping, so all of them form
 * the first group and the other groups are empty.
 */
public class CategoryDataSource {
    public int type;
    public String[] groupTitles = new String[9];
    public int[] firstGroupIcons = new int[22];
    public int[] secondGroupIcons = new int[0];
    public int[] thirdGroupIcons = new int[0];
    public int[] fourthGroupIcons = new int[0];
    public int[] fifthGroupIcons = new int[0];
    public int[] sixthGroupIcons = new int[0];
    public int[] seventhGroupIcons = new int[0];
    public int[] eighthGroupIcons = new int[0];
    public int[] ninthGroupIcons = new int[0];

    public CategoryDataSource(Context context, int type) {
        this.type = type;
        groupTitles[0] = context.getResources().getString(R.string.categories_icons);
        for (int i = 0; i < firstGroupIcons.length; i++) {
            firstGroupIcons[i] = 101 + i;
        }
    }

    /**
     * One bean of the given style per icon, with its icon table entry.
     */
    public List<CategoryBean> buildCategories(int style, int[] icons) {
        List<CategoryBean> list = new ArrayList<>(icons.length);
        for (int iconId : icons) {
            list.add(new CategoryBean(style, type, iconId, JsonArrayUtil.getCustomCategory(iconId)));
        }
        return list;
    }

    /**
     * A title row (style 1) followed by the group's icons.
     */
    public void addGroup(List<CategoryBean> list, String title, List<CategoryBean> group) {
        list.add(new CategoryBean(1, title));
        list.addAll(group);
    }
}
