package com.jallalor.jizhang.mymoney;

/**
 * Gives CommonRecyclerAdapter (built with layout -1) the layout id of each row.
 */
public interface ItemLayoutProvider {
    int getItemLayout(Object item, int position);
}
