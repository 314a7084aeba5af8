/*
 * Extends BaseCallback with one method that receives a ResponseBaseBean.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public interface ResponseCallback5 extends BaseCallback {
    void onResponse(ResponseBaseBean resBean);
}
