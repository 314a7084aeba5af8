/*
 * Shows a modal confirm dialog with positive and negative buttons. When adInfo is non-null with a
 * nonzero displayType, it switches to the icon layout and fills a clickable icon, conversion
 * label, title and image. The public fields (adInfo, messageContent, showLoadMore, dialogWidth,
 * dialogHeight, listener) are read in onCreate, so they must be set before the dialog is first
 * shown. Touch handlers record where an ad view was pressed, and onClick turns that position and
 * the view's control id into a ClickEvent sent to listener with a ButtonType code.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.ssp.award.q;

public final class ExitConfirmDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    /**
     * Codes passed to the listener to say which control was clicked; ALL_TYPES holds the four in
     * order.
     */
    public final static class ButtonType {
        public final static int TYPE_POSITIVE = 1;
        public final static int TYPE_NEGATIVE = 2;
        public final static int TYPE_LOAD_MORE = 3;
        public final static int TYPE_OTHER = 4;
        public final static int[] ALL_TYPES = {TYPE_POSITIVE, TYPE_NEGATIVE, TYPE_LOAD_MORE, TYPE_OTHER};

        protected ButtonType() {
        }
    }

    /**
     * Declares no methods; onClick casts listener to q.c, so an assigned listener must also be a
     * q.c or each click throws ClassCastException.
     */
    public interface ClickListener {
    }

    public ClickListener listener;
    public com.norvabex.sspsdk.component.imageview.QYNiceImageView iconImage;
    public Context context;
    public AdInfo adInfo;
    public TextView positiveButton;
    public TextView negativeButton;
    public TextView messageText;
    public String messageContent;
    public String conversionText;
    public String titleText;
    public String iconUrl;
    public ImageView dialogImage;
    public TextView conversionButton;
    public TextView detailText;
    public ImageView conversionImage;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on a view that has this touch listener. They
     * stay 0 until such a touch, and clicks on views without it, such as the positive and negative
     * buttons, report whatever was stored last.
     */
    public int touchX;
    public int touchY;
    /**
     * -1 is WindowManager.LayoutParams.MATCH_PARENT, so by default the window fills the screen in
     * both directions; onCreate copies these into the window attributes.
     */
    public int dialogWidth = -1;
    public int dialogHeight = -1;
    public TextView loadMoreButton;
    
    // 默认不显示加载更多按钮
    public boolean showLoadMore = false;
    
    // 默认不展示icon和文案的弹窗布局
    public int layoutResId = DialogLayouts.qy_layout_exit_dialog_no_icon;
    
    public TextView bottomSplitLine;

    public ExitConfirmDialog(@NonNull Context context) {
        super(context, DialogStyles.qy_custom_dialog_style);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each create so a dialog whose adInfo was cleared falls back to the no-icon
        // layout.
        layoutResId = DialogLayouts.qy_layout_exit_dialog_no_icon;
        
        if (adInfo != null && adInfo.displayType !=0){
            layoutResId = DialogLayouts.qy_layout_exit_dialog_with_icon;
            
            conversionText = adInfo.getConversionText();
            // optString returns an empty string, not null, for a missing key, which is why the
            // title and icon URL are later tested with TextUtils.isEmpty.
            titleText = adInfo.getExtraJson().optString("title");
            iconUrl = adInfo.getExtraJson().optString("appIcon");
        }
        
        setContentView(layoutResId);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = 17;
        params.width = dialogWidth;
        params.height = dialogHeight;
        
        this.getWindow().setAttributes(params);
        this.setCanceledOnTouchOutside(false);
        // findViewById returns null for ids absent from the chosen layout, hence the null checks
        // on the ad views. positiveButton and negativeButton are used unchecked below, so every
        // layout must contain them, and messageText must exist whenever messageContent is
        // non-empty.
        this.positiveButton = this.findViewById(DialogIds.qy_dialog_positive_btn);
        this.negativeButton = this.findViewById(DialogIds.qy_dialog_negative_btn);
        this.dialogImage = this.findViewById(DialogIds.qy_dialog_img);
        this.iconImage = this.findViewById(DialogIds.qy_dialog_icon);
        this.messageText = this.findViewById(DialogIds.qy_dialog_msg);
        this.conversionButton = this.findViewById(DialogIds.qy_dialog_conversion_btn);
        this.detailText = this.findViewById(DialogIds.qy_dialog_detail);
        this.conversionImage = this.findViewById(DialogIds.qy_dialog_conversion_img);
        this.loadMoreButton = this.findViewById(DialogIds.qy_dialog_load_more_btn);
        this.bottomSplitLine = this.findViewById(DialogIds.qy_dialog_bottom_split_line);
        
        if (!TextUtils.isEmpty(this.messageContent)) {
            this.messageText.setText(this.messageContent);
        }
        String positiveText = null;
        if (!TextUtils.isEmpty(positiveText)) {
            this.positiveButton.setText(positiveText);
        }
        String negativeText = null;
        if (!TextUtils.isEmpty(negativeText) && this.negativeButton != null) {
            this.negativeButton.setText(negativeText);
        }
        this.positiveButton.setOnClickListener(this);
        this.negativeButton.setOnClickListener(this);
        
        // Each ad view gets both the click and the touch listener, so its press position is stored
        // before onClick reads it.
        if (adInfo != null && adInfo.displayType != 0){
            if (iconImage != null && !TextUtils.isEmpty(iconUrl)){
                iconImage.a(iconUrl);
                iconImage.setOnClickListener(this);
                iconImage.setOnTouchListener(this);
            }
            if (conversionButton != null){
                conversionButton.setText(this.conversionText);
                conversionButton.setOnClickListener(this);
                conversionButton.setOnTouchListener(this);
            }
            if (detailText != null){
                detailText.setSingleLine(true);
                // Example: a 14-character title shows only its first 10 characters; a title of 10
                // or fewer characters, or an empty one, is shown unchanged.
                if(!TextUtils.isEmpty(titleText)
                        && titleText.length() > 10){
                    detailText.setText(titleText.substring(0, 10));
                } else {
                    detailText.setText(titleText);
                }
                detailText.setOnClickListener(this);
                detailText.setOnTouchListener(this);
            }
            if (conversionImage != null){
                conversionImage.setOnClickListener(this);
                conversionImage.setOnTouchListener(this);
            }

            // When showLoadMore is false the button gets no click listener here, and adjustButtons
            // hides it instead.
            if (this.loadMoreButton != null && this.showLoadMore){
                this.loadMoreButton.setOnClickListener(this);
            }
            adjustButtons();
        }
    }

    /**
     * When a load-more button exists and showLoadMore is false, hides it and the split line and
     * repositions the positive button as a 56 by 20 dp view centred under the negative button with
     * a 15 dp gap. Fresh layout params are built on each call, so repeated calls from onCreate and
     * onStart give the same result.
     */
    public final void adjustButtons() {
        if (loadMoreButton != null
                && !this.showLoadMore){
            loadMoreButton.setVisibility(View.GONE);
            if (bottomSplitLine != null){
                bottomSplitLine.setVisibility(View.GONE);
            }
            
            if (positiveButton != null){
                // These params replace the constraints from the XML layout, so the positive
                // button's original placement is lost.
                ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(DensityUtil.dpToPx(context, 56.0F), DensityUtil.dpToPx(context, 20.0F));
                param.startToStart = DialogIds.qy_dialog_negative_btn;
                param.endToEnd = DialogIds.qy_dialog_negative_btn;
                param.topToBottom = DialogIds.qy_dialog_negative_btn;
                param.topMargin = DensityUtil.dpToPx(context, 15.0F);
                positiveButton.setLayoutParams(param);
            }
        }
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        // Covers the no-icon layout, where onCreate never calls adjustButtons.
        adjustButtons();
    }
    
    @Override
    public final void onClick(View view) {
        if (listener == null){
            return;
        }
        ClickEvent.Builder builder = new ClickEvent.Builder();
        builder.controlType = ControlType.BUTTON;
        builder.controlId = StringUtil.controlIdOf(view);
        builder.setClickTransformPosition(this.touchX, this.touchY);
        ClickEvent event = builder.build();
        // The positive, negative and load-more ids map to their own codes; any other view, such as
        // the icon, conversion button, detail text or image, reports TYPE_OTHER.
        if (view.getId() == DialogIds.qy_dialog_positive_btn) {
            ((q.c) listener).a(this, ButtonType.TYPE_POSITIVE, event);
        } else if (view.getId() == DialogIds.qy_dialog_negative_btn) {
            ((q.c) listener).a(this, ButtonType.TYPE_NEGATIVE, event);
        } else if (view.getId() == DialogIds.qy_dialog_load_more_btn) {
            ((q.c) listener).a(this, ButtonType.TYPE_LOAD_MORE, event);
        } else {
            ((q.c) listener).a(this, ButtonType.TYPE_OTHER, event);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN stores the position and returns false, so the view still handles the press
        // and its click fires on release. ACTION_MOVE returns true, so the view's own touch
        // handling never sees moves.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchX = (int) event.getRawX();
                this.touchY = (int) event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return true;
            default:
                return false;
        }
    }
}
