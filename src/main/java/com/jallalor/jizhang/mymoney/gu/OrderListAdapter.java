/*
 * Binds order rows in a recycler list: each row shows an image, status text, title, a
 * points-or-price pair, an action button and a click target for the whole row. The constructor
 * reads labels, colors and button drawables from resources. bindData first wipes the reused row
 * through clearRow, then fills it only when the order id, image value, title and status text all
 * pass their checks. The button's listener is built from this adapter and the row position, and
 * the row's listener from this adapter and the order id.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.ActionCallback;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.OrderItemClickListener;
import com.jallalor.jizhang.mymoney.OrderItemClickListener2;
import com.jallalor.jizhang.mymoney.OrderNoopClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ViewTextUtils;
import com.jallalor.jizhang.mymoney.enti.OrderLisResBean;

import java.util.List;

/**
 * Order rows. Labels, colors and button drawables are read once here, and every bound button gets
 * its own copy of the Drawables.
 */
public class OrderListAdapter extends CommonRecyclerAdapter {

    /**
     * Row click target; when it is null, bindData attaches no row listener.
     */
    public ActionCallback orderCallback;
    /**
     * Gates the status-3 button listener; when it is null, such a button is made clickable but
     * bindData gives it no listener.
     */
    public ItemSelectionListener itemClickCallback;

    public String pointsLabel;
    public String priceLabel;
    public Drawable activeButtonBackground;
    public Drawable inactiveButtonBackground;
    public int activeButtonTextColor;
    public int inactiveButtonTextColor;
    public String activeButtonText;
    public String completedButtonText;
    public Resources resources;

    public OrderListAdapter(Context context, List<OrderLisResBean> list, ActionCallback orderCallback, ItemSelectionListener itemClickCallback) {
        super(context, list, R.layout.du);

        this.orderCallback = orderCallback;
        this.itemClickCallback = itemClickCallback;

        // The inherited context field is replaced with the application context, and that context
        // is what loadImageUrl later receives.
        this.context = context.getApplicationContext();
        // Resources come from the passed context and are kept for status text lookups and drawable
        // copies in bindData.
        resources = context.getResources();

        pointsLabel = resources.getString(R.string.im);
        priceLabel = resources.getString(R.string.ii);

        activeButtonBackground = resources.getDrawable(R.drawable.g5);
        inactiveButtonBackground = resources.getDrawable(R.drawable.dj);

        activeButtonTextColor = resources.getColor(R.color.fp);
        inactiveButtonTextColor = resources.getColor(R.color.g_);

        activeButtonText = resources.getString(R.string.fa);
        completedButtonText = resources.getString(R.string.fc);

        resources.getString(R.string.pl);
    }

    @Override
    public void bindData(ViewHolder viewHolder, int position, Object item) {
        if (viewHolder == null) {
            return;
        }
        // Clearing runs before every early return below, so a reused row whose new order fails a
        // check shows empty fields and no listeners instead of data left from the previous order.
        clearRow(viewHolder);

        OrderLisResBean data = (OrderLisResBean) item;
        if (data == null) {
            return;
        }

        String orderId = data.getOrdersId();
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        String previewUrl = data.getMainImg();
        String title = data.getGoodsTitle();
        // Rows without a usable image value or a title stay blank after clearRow.
        if (!JsonArrayUtil.isValidValue(previewUrl) || TextUtils.isEmpty(title)) {
            return;
        }

        int status = data.getStatus();
        // Status text is looked up from the numeric status, and an empty result leaves the row
        // blank, so a status with no text never shows.
        String statusDesc = ViewTextUtils.getStatusText(resources, status);
        if (TextUtils.isEmpty(statusDesc)) {
            return;
        }

        ImageView imageView = (ImageView) viewHolder.getView(R.id.ti);
        if (imageView != null) {
            JsonArrayUtil.loadImageUrl(this.context, imageView, previewUrl);
        }
        viewHolder.setText(R.id.tj, statusDesc);
        viewHolder.setText(R.id.th, title);

        int points = data.getPayPoints();
        String price = data.getPayPrice();
        TextView pointsView = (TextView) viewHolder.getView(R.id.te);
        TextView priceView = (TextView) viewHolder.getView(R.id.tf);
        // Both views must exist, because showCodeOrText fills the pair together.
        if (pointsView != null && priceView != null) {
            ViewTextUtils.showCodeOrText(points, price,
                    pointsLabel, priceLabel, pointsView, priceView);
        }

        Button button = (Button) viewHolder.getView(R.id.tg);
        String buttonText;
        if (button != null) {
            // Status 3 is the only actionable state: active colors, clickable, and a listener
            // carrying the position. Any other status gets the inactive colors and a no-op
            // listener. Status 4 shows the completed text, and every other status except 3 reuses
            // the active text. For example, status 4 gives completedButtonText with
            // inactiveButtonTextColor; status 1 gives activeButtonText with the same inactive
            // color.
            if (status == 3) {
                buttonText = activeButtonText;
                button.setText(buttonText);
                button.setTextColor(activeButtonTextColor);
                button.setBackground(activeButtonBackground.getConstantState().newDrawable(resources));
                button.setClickable(true);

                if (itemClickCallback != null) {
                    button.setOnClickListener(new OrderItemClickListener2(this,position));
                }
            } else {
                if (status == 4) {
                    buttonText = completedButtonText;
                } else {
                    buttonText = activeButtonText;
                }

                button.setTextColor(inactiveButtonTextColor);
                button.setBackground(inactiveButtonBackground.getConstantState().newDrawable(resources));
                button.setText(buttonText);
                button.setClickable(false);
                button.setOnClickListener(new OrderNoopClickListener(this));
            }
        }

        if (orderCallback != null) {
            // A new listener is built on each bind with this row's order id, so a recycled view
            // does not report the id of the order it showed before.
            OrderItemClickListener listener = new OrderItemClickListener(this, orderId);
            View root = viewHolder.itemView;
            if (root != null) {
                root.setOnClickListener(listener);
            }
        }
    }

    /**
     * Resets every field bindData may fill: the row listener, the image, the four texts, and the
     * button's text, listener and clickability.
     */
    private void clearRow(ViewHolder viewHolder) {
        if (viewHolder.itemView != null) {
            viewHolder.itemView.setOnClickListener(null);
        }
        ImageView imageView = (ImageView) viewHolder.getView(R.id.ti);
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        viewHolder.setText(R.id.tj, "");
        viewHolder.setText(R.id.th, "");
        viewHolder.setText(R.id.te, "");
        viewHolder.setText(R.id.tf, "");
        Button button = (Button) viewHolder.getView(R.id.tg);
        if (button != null) {
            button.setText("");
            button.setOnClickListener(null);
            button.setClickable(false);
        }
    }
}
