/*
 * Adds to AdListener2 one callback that receives a list of views to bind.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.List;

public interface ViewListBinder extends AdListener2 {
    void bindViews(List<View> list);
}
