/*
 * Wraps a mall list adapter in LoadMoreWrapperAdapter, pairing it with a WelfareFootAdapter built
 * from the same context and origin.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.ap.LoadMoreWrapperAdapter;
import com.jallalor.jizhang.mymoney.WelfareFootAdapter;

public class MallListWrapAdapter extends LoadMoreWrapperAdapter {

    public MallListWrapAdapter(Context context, CommonRecyclerAdapter adapter, int origin) {
        super(adapter, new WelfareFootAdapter(context, origin));
    }
}
