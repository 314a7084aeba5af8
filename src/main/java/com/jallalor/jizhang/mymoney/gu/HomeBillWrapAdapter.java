/*
 * Wraps a bill list adapter in LoadMoreWrapperAdapter, pairing it with a HomeBillFootAdapter built
 * from the same context and origin.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.ap.LoadMoreWrapperAdapter;
import com.jallalor.jizhang.mymoney.HomeBillFootAdapter;

public class HomeBillWrapAdapter extends LoadMoreWrapperAdapter {

    public HomeBillWrapAdapter(Context context, CommonRecyclerAdapter adapter, int origin) {
        super(adapter, new HomeBillFootAdapter(context, origin));
    }
}
