/*
 * Binds item rows from CommodityBean items: a square image sized from the screen width, the
 * amount, a title, and a click listener on view tu. The constructor computes the image edge from
 * the screen width and keeps a density-based fallback. bindData applies the edge to each image
 * view before loading the image into it.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.PropItemClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;

import java.util.List;

public class PropListAdapter extends CommonRecyclerAdapter {
    public ItemSelectionListener itemClickCallback;
    public Context appContext;
    /**
     * Fallback image edge: 46dp converted to pixels with rounding, used when the screen width gave
     * no positive size.
     */
    public int defaultImageSize;

    // 图标大小占屏幕的比重
    public float imageSizeRatio = .18f;

    // 按屏幕宽度计算出的图片边长
    public int imageSize;

    public PropListAdapter(Context context, List<CommodityBean> list, ItemSelectionListener itemClickCallback) {
        super(context, list, R.layout.dx);

        this.itemClickCallback = itemClickCallback;
        appContext = context.getApplicationContext();

        int screenWidth = AppUtils2.getScreenWidth(context);
        if (AppUtils2.isPositiveInt(screenWidth)) {
            // Example: a 1080-pixel-wide screen gives (int)(1080 × 0.18) = 194 pixels. If the
            // width is not positive, imageSize stays 0 until the first bind swaps in
            // defaultImageSize.
            imageSize = (int) (screenWidth * imageSizeRatio);
        }

        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        // Example: density 3.0 gives (int)(138 + 0.5) = 138 pixels, and density 1.5 gives
        // (int)(69.5) = 69.
        defaultImageSize = (int) (46f * density + 0.5f);
    }

    @Override
    public void bindData(ViewHolder viewHolder, int position, Object item) {
        if (viewHolder == null) {
            return;
        }

        CommodityBean data = (CommodityBean) item;
        if (data == null) {
            return;
        }

        int id = data.getCouponId();
        String mainImg = data.getMainImg();
        String title = data.getTitle();
        int amount = data.getNum();
        // Items with a non-positive id or amount, an invalid image value or an empty title return
        // here, so a recycled holder keeps what it showed before.
        if (AppUtils2.isNotPositiveInt(id) || !JsonArrayUtil.isValidValue(mainImg)
                || TextUtils.isEmpty(title) || AppUtils2.isNotPositiveInt(amount)) {
            return;
        }

        ImageView imageView = (ImageView) viewHolder.getView(R.id.ts);
        if (imageView != null) {
            // The fallback is written into the field, so later binds reuse it without checking
            // again.
            if (AppUtils2.isNotPositiveInt(imageSize)) {
                imageSize = defaultImageSize;
            }

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Width and height get the same value, keeping the image square. This needs layout
            // params already set on the image view.
            layoutParams.height = layoutParams.width = imageSize;
            imageView.setLayoutParams(layoutParams);

            JsonArrayUtil.loadImageUrl(appContext, imageView, mainImg);
        }

        viewHolder.setText(R.id.tr, String.valueOf(amount));
        viewHolder.setText(R.id.tq, title);

        if (itemClickCallback != null) {
            // The listener is built with the adapter position, not the item.
            viewHolder.setOnClickListener(R.id.tu, new PropItemClickListener(this, position));
        }
    }
}
