package com.jallalor.jizhang.mymoney;

/**
 * 布局解析器
 * <p>
 * 作用是根据类型选出对应的布局 id
 */
public class LayoutResolver implements ItemLayoutProvider {

    /**
     * 获取指定位置项目的布局资源
     *
     * @param item     项目对象
     * @param position 位置信息
     * @return 布局资源ID，如果无法确定则返回-1
     */
    @Override
    public int getItemLayout(Object item, int position) {
        // A null item gives -1. City-level types use dk and all others use dj. A non-CategoryItem
        // item throws a ClassCastException.
        CategoryItem listItem = (CategoryItem) item;
        return listItem == null ? -1 :
                BillTypeUtils.isCityLevel(listItem.type) ?
                        R.layout.dk : R.layout.dj;
    }
}
