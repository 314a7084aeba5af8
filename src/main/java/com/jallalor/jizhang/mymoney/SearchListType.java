package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.TaskListBean;

import java.util.List;

/**
 * Keeps List<TaskListBean> (the task rows) as the type Gson reads; the argument is ignored.
 */
public class SearchListType extends TypeToken<List<TaskListBean>> {
    public SearchListType(CommodityService service) {
    }
}
