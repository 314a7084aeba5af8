/*
 * Turns a ranking response into BillBean objects for a ResultCallback4. The presenter's
 * parseRanking reads the response and also receives the callback. A null result ends the call with
 * nothing reported here, and an empty list reports success with null data. Otherwise each non-null
 * ranking entry is copied into a new BillBean. Failures pass one message on, errors go to
 * ErrorHandlerUtil and completion is forwarded; every call on callback checks it for null first.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.BillRankingBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.ArrayList;
import java.util.List;

public class BillRankingCallback implements CommodityListener {
    public final BillQueryPresenter rankingRepo;
    public final ResultCallback4 callback;

    public BillRankingCallback(BillQueryPresenter billQueryPresenter, ResultCallback4 resultCallback) {
        rankingRepo = billQueryPresenter;
        callback = resultCallback;
    }

    @Override
    public void onResponse(final ResponseBaseBean responseBaseBean) {
        List<BillRankingBean> billRankingBeans = rankingRepo.parseRanking(responseBaseBean, callback);
        if (billRankingBeans != null) {
            if (CollectionUtil.isEmptyCollection(billRankingBeans)) {
                Object[] extras = new Object[0];
                if (callback != null) {
                    callback.onSuccess(null, extras);
                }
            } else {
                // Sized to the input list; null entries are skipped, so three entries with one
                // null give two beans.
                List<BillBean> billBeans = new ArrayList<>(billRankingBeans.size());
                BillBean billBean;
                int isCustom;
                for (BillRankingBean bean : billRankingBeans) {
                    if (bean == null) {
                        continue;
                    }
                    billBean = new BillBean();
                    billBean.setAmount(bean.getAmount());
                    billBean.setIconId(bean.getIconId());
                    billBean.setCategoryId(bean.getCategoryId());
                    billBean.setBillDate(bean.getDate());
                    isCustom = bean.getIsCustom();
                    billBean.setIsCustom(isCustom);
                    // The category name goes into R1 only for custom categories; other beans leave
                    // it unset.
                    if (ResultChecker.isCustomCategory(isCustom)) {
                        billBean.setR1(bean.getCategoryName());
                    }
                    billBeans.add(billBean);
                }
                Object[] extras = new Object[0];
                if (callback != null) {
                    callback.onSuccess(billBeans, extras);
                }
            }
        }
    }

    @Override
    public void onFailure(String str, String str2, Exception exc) {
        // str2 wins when it is non-empty; otherwise str is sent, even if it is empty or null.
        String defaultError = str;
        if (!TextUtils.isEmpty(str2)) {
            defaultError = str2;
        }
        String[] messages = {defaultError};
        if (callback != null) {
            callback.onFailure(messages);
        }
    }

    @Override
    public void onError(Exception exc) {
        ErrorHandlerUtil.handle(this, exc);
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
