/*
 * Binds a row of mall category buttons, coloring the button at selectedIndex with lightColor and
 * every other button with darkColor. selectedIndex starts at 0, so the first category is
 * highlighted at first. The color is applied only during binding, so a change to selectedIndex
 * shows only after the rows bind again. Button clicks go to a CategoryClickListener2 that holds
 * this adapter and the row position.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Button;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CategoryClickListener2;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.CommodityService;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.enti.MallBean;

import java.util.List;

public class MallCategoryAdapter extends CommonRecyclerAdapter {
    public CommodityService helper;
    public ItemSelectionListener clickListener;

    public int lightColor;
    public int darkColor;
    /**
     * Position of the highlighted category. It is compared directly with the bound position, so it
     * must follow the list's order.
     */
    public int selectedIndex;

    public MallCategoryAdapter(Context context, List<MallBean> datas,
                               ItemSelectionListener clickListener) {
        super(context, datas, R.layout.dp);
        helper = new CommodityService(context);
        this.clickListener = clickListener;

        Resources resources = context.getResources();
        // Both colors are read once here and reused on every bind.
        lightColor = resources.getColor(R.color.ks);
        darkColor = resources.getColor(R.color.kt);
        selectedIndex = 0;
    }

    @Override
    public void bindData(ViewHolder holder, int position, Object object) {
        MallBean bean = (MallBean) object;
        if (holder == null || bean == null) {
            return;
        }

        BillTypeUtils.isValid(bean.getCateId());
        // The name shown comes from getCateName; an empty name leaves the button unbound.
        String cateName = "";
        if (TextUtils.isEmpty("")) {
            cateName = bean.getCateName();
        }
        if (TextUtils.isEmpty(cateName)) {
            return;
        }
        Button categoryButton = (Button) holder.getView(R.id.w_);
        categoryButton.setText(cateName);
        if (position == selectedIndex) {
            categoryButton.setTextColor(lightColor);
        } else {
            categoryButton.setTextColor(darkColor);
        }

        // The listener captures the position at bind time and is set only when a selection
        // listener was given.
        if (clickListener != null) {
            categoryButton.setOnClickListener(new CategoryClickListener2(this, position));
        }
    }
}
