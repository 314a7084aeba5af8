/*
 * Shows a small focusable feedback popup with two text items beside an anchor view, dimming the
 * window while it is open. The constructor inflates the popup, sizes it and registers itself for
 * both items. showAbove places the popup, and onClick dismisses it, shows a thank-you toast and
 * notifies the optional FeedbackListener.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

public final class FeedbackPopup implements View.OnClickListener {
    public Context context;
    public FeedbackListener feedbackListener;
    public PopupWindow popup;
    public int popupHeight;
    public int popupWidth;

    public interface FeedbackListener {
        void onSelected();
    }

    public FeedbackPopup(Context context) {
        this.context = context;
        this.popupWidth = AdUtils.dpToPx(context, 330.0f);
        this.popupHeight = AdUtils.dpToPx(context, 110.0f);
        View inflate = LayoutInflater.from(context).inflate(R.layout.qy_layout_feedback_popup_window, null);
        this.popup = new PopupWindow(inflate, this.popupWidth, this.popupHeight, true);
        this.popup.setContentView(inflate);
        TextView textView = (TextView) inflate.findViewById(IdRes.qy_feedback_item1);
        TextView textView2 = (TextView) inflate.findViewById(IdRes.qy_feedback_item2);
        textView.setOnClickListener(this);
        textView2.setOnClickListener(this);
    }

    public final void showAbove(final View anchor) {
        // The window is dimmed to 30 percent alpha here and restored only by the dismiss listener,
        // so every way of dismissing the popup brings it back to full alpha.
        AdUtils.setWindowAlpha(0.3f, anchor.getContext());
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                AdUtils.setWindowAlpha(1.0f, anchor.getContext());
            }
        });
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View contentView = this.popup.getContentView();
        int width = this.popup.getWidth();
        // Any width other than WRAP_CONTENT (-2) is measured with MeasureSpec.EXACTLY
        // (1073741824); WRAP_CONTENT is measured UNSPECIFIED (0). The popup size is therefore
        // known before it is shown.
        int widthMode = 0;
        if (width != -2) {
            widthMode = 1073741824;
        }
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(width), widthMode);
        int height = this.popup.getHeight();
        int heightMode = 0;
        if (height != -2) {
            heightMode = 1073741824;
        }
        contentView.measure(makeMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(height), heightMode));
        // When the anchor's top lies past 66 percent of the screen height, the popup is lifted by
        // the anchor height plus its own height so it sits above the anchor. For example, y 1500
        // on a 2000-pixel screen gives 0.75, so the popup opens upward. The x offset lines up the
        // popup's right edge with the anchor's.
        if (((float) location[1]) / AdUtils.getScreenHeight(anchor.getContext()) > 0.66) {
            PopupWindowCompat.showAsDropDown(this.popup, anchor, anchor.getWidth() - this.popup.getContentView().getMeasuredWidth(), -(anchor.getHeight() + this.popup.getContentView().getMeasuredHeight()), 17);
        } else {
            PopupWindowCompat.showAsDropDown(this.popup, anchor, anchor.getWidth() - this.popup.getContentView().getMeasuredWidth(), 0, 17);
        }
    }

    @Override
    public final void onClick(View v) {
        // The toast appears only if the popup was still showing, but the listener is notified
        // either way; its exceptions are logged, not thrown.
        if (this.popup.isShowing()) {
            this.popup.dismiss();
            FileUtils.showToast(this.context, "感谢反馈，将减少此类广告推荐");
        }
        if (this.feedbackListener != null) {
            try {
                ((TextView) v).getText().toString();
                this.feedbackListener.onSelected();
            } catch (Exception ex) {
                Logger2.log("ssp_sdk", "ssp_feedback_view", ex);
            }
        }
    }
}
