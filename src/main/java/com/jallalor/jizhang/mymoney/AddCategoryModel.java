package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

/**
 * Saves a custom category in the local table. A new row is unsynced and goes up with the next
 * category load, like every local category.
 */
public class AddCategoryModel extends BillApiImpl {

    public AddCategoryModel(Context context) {
        super(context);
    }

    public void saveCategory(CategoryBean bean, boolean isEdit, ResultCallback4 callback) {
        if (!StringUtils2.isPhoneFormat(primaryValue) || categoryDao.database == null) {
            callback.onFailure(new String[]{titleText});
            return;
        }
        boolean saved;
        if (isEdit) {
            saved = categoryDao.updateCategory(primaryValue, bean);
        } else {
            long lid = DbUtil.insertCategory(categoryDao.database, primaryValue, bean);
            saved = lid > 0;
            if (saved) {
                bean.setLid((int) lid);
            }
        }
        if (saved) {
            callback.onSuccess(bean, new Object[0]);
        } else {
            callback.onFailure(new String[0]);
        }
    }
}
