/*
 * Binds mall rows from CommodityBean items, choosing the content by getStyle. A heading shows the
 * category name; a goods card shows title, main image loaded by Glide, points and sales count.
 * Styles other than these two bind nothing. Goods images are made square with a side computed once
 * from the screen width in the constructor. getItem returns null for an out-of-range index rather
 * than indexing past datas.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.bumptech.glide.Glide;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.CommodityService;
import com.jallalor.jizhang.mymoney.MallListClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;

import java.util.List;

/**
 * Mall list with two row styles: style 0 is a category heading, style 2 (what
 * ViewTextUtils.applyCommodityStyle gives the goods) is a commodity card with image, points and
 * sales.
 */
public class MallListAdapter extends CommonRecyclerAdapter {
    public CommodityService helper;
    public ItemSelectionListener clickListener;

    public Context context;

    public String pointsFormat;
    /**
     * Stays 0 when the screen width isn't positive; bindData then leaves the image's layout size
     * untouched.
     */
    public int imageSize;
    /**
     * Fraction of the screen width used as the image side. For example, a 1080 px screen gives
     * (int)(1080 × 0.458) = 494 px.
     */
    public float imageRatio = 0.458F;

    public MallListAdapter(Context context, List<CommodityBean> list,
                           ItemSelectionListener clickListener) {
        super(context, list, R.layout.dq);
        this.context = context;
        this.clickListener = clickListener;

        helper = new CommodityService(context);

        // Format string with one placeholder that receives the points as an int.
        pointsFormat = context.getResources().getString(R.string.im);

        int screenWidth = AppUtils2.getScreenWidth(context);
        if (AppUtils2.isPositiveInt(screenWidth)) {
            imageSize = (int) (screenWidth * imageRatio);
        }
    }

    @Override
    public CommodityBean getItem(int index) {
        if (CollectionUtil.isIndexOutOfRange(datas, index)) {
            return null;
        }
        return (CommodityBean) datas.get(index);
    }

    @Override
    public void bindData(ViewHolder holder, int position, Object object) {
        CommodityBean bean = (CommodityBean) object;
        if (holder == null || bean == null) {
            return;
        }

        final int style = bean.getStyle();
        // Heading row: only the category name text is set, and an empty name leaves the text as it
        // was.
        if (BillTypeUtils.isZero(style)) {
            bean.getCategoryId();
            String catName = "";
            if (TextUtils.isEmpty("")) {
                catName = bean.getCategoryName();
            }
            if (TextUtils.isEmpty(catName)) {
                catName = bean.getCategoryName();
            }
            if (!TextUtils.isEmpty(catName)) {
                holder.setText(R.id.wb, catName);
            }
        } else if (BillTypeUtils.isTwo(style)) {
            bean.getId();
            String title = "";
            if (TextUtils.isEmpty("")) {
                title = bean.getTitle();
            }
            // A goods card needs both a title and a main image string; if either is empty, nothing
            // is bound.
            if (TextUtils.isEmpty(title)) {
                return;
            }

            String mainImg = bean.getMainImg();
            if (TextUtils.isEmpty(mainImg)) {
                return;
            }

            holder.setText(R.id.t3, title);

            //商品图片宽高
            ImageView itemPic = (ImageView) holder.getView(R.id.t0);
            // Width and height are both set to imageSize, and the same params object is written
            // back so the new size takes effect.
            if (AppUtils2.isPositiveInt(imageSize)) {
                ViewGroup.LayoutParams layoutParams = itemPic.getLayoutParams();
                layoutParams.width = layoutParams.height = imageSize;
                itemPic.setLayoutParams(layoutParams);   //使设置好的布局参数应用到控件中
            }

            // The image is loaded with the adapter's stored context, not the view's.
            Glide
                    .with(context)
                    .load(mainImg)
                    .into(itemPic);
            //兑换积分
            int points = bean.getPoints();
            // Points of zero or more are written with pointsFormat, R.id.sz is hidden and the
            // points view shown. Negative points change neither view.
            if (AppUtils2.isNonNegativeInt(points)) {
                holder.setText(R.id.t4, String.format(pointsFormat, points));
                holder.setVisibility(R.id.sz, View.GONE);
                holder.setVisibility(R.id.t4, View.VISIBLE);

            }
            long sales = bean.getSales();
            // Negative sales make R.id.t2 INVISIBLE, which keeps its space. Zero or more writes
            // the number into R.id.t7 and shows R.id.t2.
            if (sales < 0L) {
                holder.setVisibility(R.id.t2, View.INVISIBLE);
            } else {
                holder.setText(R.id.t7, String.valueOf(sales));
                holder.setVisibility(R.id.t2, View.VISIBLE);
            }

            // Only goods cards get a click listener; headings never do.
            if (clickListener != null) {
                MallListClickListener listener = new MallListClickListener(this, position);
                View item = holder.itemView;
                if (item != null) {
                    item.setOnClickListener(listener);
                }
            }
        }
    }
}
