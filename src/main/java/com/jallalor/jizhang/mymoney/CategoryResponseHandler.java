/*
 * Turns a server response for a category change into a result for an optional ResultCallback4.
 * When the response carries data, the category is written to the local database through
 * DbUtil.setCategoryDeleted. The callback then receives success with the bean, or an empty
 * failure. Otherwise BillApiImpl may handle the response code itself, and if it does not, the
 * server message is passed on. Each callback use is null-checked, so a null callback simply drops
 * the result.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class CategoryResponseHandler implements CommodityListener {
    private final boolean isEdit;
    private final CategoryBean category;
    private final BillApiImpl presenter;
    private final ResultCallback4 callback;

    public CategoryResponseHandler(BillApiImpl billApiImpl, ResultCallback4 resultCallback, CategoryBean categoryBean, boolean edit) {
        this.presenter = billApiImpl;
        this.callback = resultCallback;
        this.category = categoryBean;
        this.isEdit = edit;
    }

    @Override
    public void onComplete() {
        ResultCallback4 resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onComplete();
        }
    }

    @Override
    public void onFailure(String error, String param, Exception exception) {
        ResultCallback4 resultCallback = this.callback;
        // The second message is preferred when it is non-empty. For example, onFailure("timeout",
        // "", e) passes "timeout".
        String str = !TextUtils.isEmpty(param) ? param : error;
        if (resultCallback != null) {
            resultCallback.onFailure(str);
        }
    }

    @Override
    public void onResponse(ResponseBaseBean responseBaseBean) {
        BillApiImpl billApiImpl = this.presenter;
        CategoryBean bean = this.category;
        ResultCallback4 resultCallback = this.callback;
        boolean edit = this.isEdit;
        String message;
        if (UiHelper.extractData(billApiImpl.context, responseBaseBean) != null) {
            String str = billApiImpl.primaryValue;
            CategoryDao billDao = billApiImpl.categoryDao;
            boolean saved = false;
            // The local write is tried only with an open database, a primaryValue that passes
            // isPhoneFormat and a non-null bean. Any miss leaves saved false and reports failure.
            if (billDao.database != null) {
                if (StringUtils2.isPhoneFormat(str) && bean != null) {
                    saved = DbUtil.setCategoryDeleted(billDao.database, str, bean, edit);
                }
            }
            if (saved) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bean, new Object[0]);
                }
            } else if (resultCallback != null) {
                resultCallback.onFailure(new String[0]);
            }
        } else if (!billApiImpl.handleRequestWithCallback(responseBaseBean.getCode(), resultCallback)) {
            message = responseBaseBean.getMessage();
            if (resultCallback != null) {
                resultCallback.onFailure(new String[]{message});
            }
        }
    }
}
