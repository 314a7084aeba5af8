/*
 * Lays out an ad award card and turns taps on it into ad click events. The caller fills the public
 * fields (the child views, texts, clickType, scoreCount, showFooter, adListener) and then calls
 * layoutCardView once. That method adds the children with ConstraintLayout params chosen by card
 * type, AwardViewMode style and clickType. In most branches it also builds a fresh download button
 * through setupDownloadButton. The card and its download button share one click listener and one
 * touch listener. The touch listener records where a press starts and cancels the click if the
 * finger drags too far, and onClick reads that state before reporting to adListener. startPulse
 * and stopAnimations drive a looping pulse on pulseView, and the static helpers animate, clip or
 * resize any view.
 */
package com.norvabex.sspsdk.ssp.award;

import static com.jallalor.jizhang.mymoney.AdUtils.dpToPx;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.label.CornerLabelView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.jallalor.jizhang.mymoney.AdClickEvent;
import com.jallalor.jizhang.mymoney.ActionType;
import com.jallalor.jizhang.mymoney.AdUtils;
import com.jallalor.jizhang.mymoney.AwardViewMode;
import com.jallalor.jizhang.mymoney.ColorRes;
import com.jallalor.jizhang.mymoney.ControlType;
import com.jallalor.jizhang.mymoney.DownloadButtonController;
import com.jallalor.jizhang.mymoney.Logger2;
import com.jallalor.jizhang.mymoney.IdRes;
import com.jallalor.jizhang.mymoney.StringUtil;
import com.jallalor.jizhang.mymoney.AppUtils;
import com.jallalor.jizhang.mymoney.VideoControl;

/**
 * Acts as both the click and the touch listener for itself and for every download button built by
 * setupDownloadButton, so all of them share downX, downY and clickValid.
 */
public final class AwardCardView extends ConstraintLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * When not empty, becomes the label of every download button created by setupDownloadButton;
     * an empty or null value leaves that button's default text.
     */
    public String appName;

    /**
     * Read by layoutCardView without a null check, so it must be set before layout; a null value
     * makes description.length() throw NullPointerException.
     */
    public String description;
    /**
     * Each of these *Params fields is replaced by a new object on every layout pass, so after
     * layoutCardView returns they hold the params of the last branch that ran.
     */
    public ConstraintLayout.LayoutParams descriptionParams;
    public TextView descriptionText;

    public ConstraintLayout.LayoutParams downloadButtonParams;
    /**
     * Replaced by a new instance each time setupDownloadButton runs; the portrait-in-portrait
     * branch of card type 4 is the only one that uses whatever instance the caller stored here.
     */
    public DownloadButtonView downloadButton;
    public String downloadUrl;

    public ConstraintLayout.LayoutParams footerParams;
    public TextView footerText;

    /**
     * Raw screen coordinates of the most recent ACTION_DOWN, written in onTouch and sent as the
     * touch point of the next click event.
     */
    public float downX = 0.0F;
    public float downY = 0.0F;

    /**
     * Cancelled by stopAnimations when running; nothing shown here starts it.
     */
    public AnimatorSet animatorSet;
    /**
     * Holds only the set created by the latest startPulse call.
     */
    public AnimatorSet pulseAnimatorSet;
    public Guideline guideline;
    public ConstraintLayout.LayoutParams guidelineParams;
    public String imageUrl;
    public ConstraintLayout.LayoutParams iconParams;

    /**
     * Shown at the slot constrained as qy_card_icon_img, so the caller must give it that id for
     * the name, badge and stars constraints to resolve.
     */
    public QYNiceImageView coverImage;
    /**
     * Not read or written anywhere shown here.
     */
    public int pendingCount;
    public ConstraintLayout.LayoutParams pulseParams;
    public ImageView pulseView;
    public ConstraintLayout.LayoutParams ratingParams;
    public TextView ratingCountText;
    public ConstraintLayout.LayoutParams badgeParams;
    public CornerLabelView titleBadge;
    public String packageName;
    public TextView subtitleText;

    public ImageView starsImage;
    public ConstraintLayout.LayoutParams starsParams;

    /**
     * Consulted only by the card type 8 layouts, which add footerText under the download button
     * only when this is true.
     */
    public boolean showFooter;

    public TextView nameText;

    public ConstraintLayout.LayoutParams nameParams;

    /**
     * Printed into ratingCountText in a different format per layout, for example 1200 becomes
     * "1200个评分" in the type 4 landscape-in-portrait branch and "( 1200 )" in the type 8 branches.
     */
    public int scoreCount;

    /**
     * Receives onCardAction and onAdClick from onClick; it is dereferenced without a check, so it
     * must be set before the first click arrives.
     */
    public VideoControl adListener;
    /**
     * Chooses between the badge-and-rating layout (DEEPLINK or DIRECT_DOWNLOAD) and the
     * description-only layout (DEFAULT), and whether setupDownloadButton binds a download
     * controller.
     */
    public ActionType clickType;

    public String title;
    public String iconUrl;

    /**
     * 是否符合可点击
     */
    public boolean clickValid = true;

    /**
     * Kept from the constructor and passed to every dpToPx call during layout.
     */
    public Context context;

    /**
     * Registers the card as its own click and touch listener, so a press anywhere on the card goes
     * through the same drag check as the download button.
     */
    public AwardCardView(@NonNull Context context) {
        super(context);
        this.context = context;
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    /**
     * Places the child views for one card. cardType 4 adds children without clearing, and cardType
     * 8 first removes all children; any other cardType only logs. Inside each type, style chooses
     * the geometry, and clickType chooses whether the badge, stars and rating count or only the
     * description appear. For a clickType that is none of DEEPLINK, DIRECT_DOWNLOAD and DEFAULT,
     * neither block runs. A null style makes either switch throw NullPointerException.
     */
    public final void layoutCardView(int cardType, AwardViewMode style) {
        Logger2.log("layoutCardView:", Integer.valueOf(cardType), ",style:", style);
        // No removeAllViews here, so the views passed in must not already have a parent; Android's
        // addView throws IllegalStateException when asked to add a child that already has one.
        if (cardType == 4) {
            switch (style) {
                // Horizontal strip: a square icon on the left, the name and description stacked
                // between icon and button, and the caller's download button on the right.
                case QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT:
                    // Width and height 0 mean match-constraint, so the icon's height comes from
                    // the top and bottom constraints, and the "H,1:1" ratio then sets the width
                    // equal to that height.
                    iconParams = new Constraints.LayoutParams(0, 0);
                    iconParams.leftToLeft = IdRes.qy_card_view;
                    iconParams.topToTop = IdRes.qy_card_view;
                    iconParams.bottomToBottom = IdRes.qy_card_view;
                    iconParams.topMargin = dpToPx(context, 16.0F);
                    iconParams.leftMargin = dpToPx(context, 16.0F);
                    iconParams.bottomMargin = dpToPx(context, 16.0F);
                    iconParams.dimensionRatio = "H,1:1";
                    addView(coverImage, iconParams);

                    // A width of 0 stretches the name between the icon and the download button,
                    // and -2 wraps its height. The packed chain joins it to the view below
                    // (qy_card_title_text) so the pair stays vertically centred as a group. If the
                    // icon is gone, goneLeftMargin takes the place of the icon-relative margin.
                    nameParams = new Constraints.LayoutParams(0, -2);
                    nameParams.leftToRight = IdRes.qy_card_icon_img;
                    nameParams.topToTop = IdRes.qy_card_view;
                    nameParams.rightToLeft = IdRes.qy_card_download_btn;
                    nameParams.bottomToTop = IdRes.qy_card_title_text;
                    nameParams.leftMargin = dpToPx(context, 8.0F);
                    nameParams.rightMargin = dpToPx(context, 16.0F);
                    nameParams.goneLeftMargin = dpToPx(context, 80.0F);
                    nameParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
                    AppUtils.setTextSizeFromCard(this, 13.0F, nameText, 1);
                    addView(nameText, nameParams);

                    // Allows up to two lines of about 11 ems, and cuts the text to its first 22
                    // chars: a 30-char description shows only chars 0 to 21.
                    descriptionText.setSingleLine(false);
                    descriptionText.setMaxLines(2);
                    descriptionText.setEms(11);
                    if (description.length() > 22) {
                        descriptionText.setText(description.substring(0, 22));
                    } else {
                        descriptionText.setText(description);
                    }
                    descriptionParams = new Constraints.LayoutParams(0, -2);
                    descriptionParams.leftToRight = IdRes.qy_card_icon_img;
                    descriptionParams.topToBottom = IdRes.qy_card_name_text;
                    descriptionParams.bottomToBottom = IdRes.qy_card_view;
                    descriptionParams.rightToLeft = IdRes.qy_card_download_btn;
                    descriptionParams.topMargin = dpToPx(context, 8.0F);
                    descriptionParams.leftMargin = dpToPx(context, 8.0F);
                    descriptionParams.rightMargin = dpToPx(context, 16.0F);
                    descriptionParams.goneLeftMargin = dpToPx(context, 80.0F);
                    addView(descriptionText, descriptionParams);

                    // Wraps its width and has a height of -1, which in a ConstraintLayout fills
                    // the card between the 27-unit top and bottom margins rather than the whole
                    // parent.
                    downloadButtonParams = new LayoutParams(-2, -1);
                    downloadButtonParams.topToTop = IdRes.qy_card_view;
                    downloadButtonParams.bottomToBottom = IdRes.qy_card_view;
                    downloadButtonParams.rightToRight = IdRes.qy_card_view;
                    downloadButtonParams.rightMargin = dpToPx(context, 16.0F);
                    downloadButtonParams.topMargin = dpToPx(context, 27.0F);
                    downloadButtonParams.bottomMargin = dpToPx(context, 27.0F);
                    // The radius is set only when a button exists, but the addView below runs
                    // either way, so the caller must have stored a button whose id is
                    // qy_card_download_btn for the pulse constraints to find it.
                    if (downloadButton != null) {
                        downloadButton.setRadius(dpToPx(context, 2.0F));
                    }

                    addView(downloadButton, downloadButtonParams);
                    // The pulse image is pinned to all four sides of the download button, so it is
                    // centred on the button; startPulse later scales it up from there.
                    pulseParams = new LayoutParams(dpToPx(context, 14.0F), dpToPx(context, 14.0F));
                    pulseParams.topToTop = IdRes.qy_card_download_btn;
                    pulseParams.leftToLeft = IdRes.qy_card_download_btn;
                    pulseParams.rightToRight = IdRes.qy_card_download_btn;
                    pulseParams.bottomToBottom = IdRes.qy_card_download_btn;
                    pulseParams.dimensionRatio = "H,1:1";
                    addView(pulseView, pulseParams);
                    break;
                // Full-screen style: a centred horizontal guideline, a 70-unit icon near the top
                // left, white name text, then either badge and rating or a description, and a wide
                // button near the bottom.
                case QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT:
                    // Created and given its id here, because a Guideline exists only as a child of
                    // this card; guidePercent .5 places it at half the card's height.
                    guideline = new Guideline(context);
                    guideline.setId(IdRes.qy_card_guideline);
                    guidelineParams = new LayoutParams(-2, -2);
                    guidelineParams.topToTop = IdRes.qy_card_view;
                    guidelineParams.bottomToBottom = IdRes.qy_card_view;
                    guidelineParams.guidePercent = .5F;
                    guidelineParams.orientation = ConstraintLayout.LayoutParams.HORIZONTAL;
                    addView(guideline, guidelineParams);

                    iconParams = new LayoutParams(dpToPx(context, 70.0F), dpToPx(context, 70.0F));
                    iconParams.topToTop = IdRes.qy_card_view;
                    iconParams.leftToLeft = IdRes.qy_card_view;
                    iconParams.topMargin = dpToPx(context, 126.0F);
                    iconParams.leftMargin = dpToPx(context, 48.0F);
                    addView(coverImage, iconParams);

                    // Uses a fixed white colour and a size passed through snapToPixel in dip
                    // units, instead of the card-relative size helper used by the other styles.
                    nameText.setTextColor(Color.WHITE);
                    nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            AdUtils.snapToPixel(getContext(), 21.0F));
                    nameParams = new LayoutParams(0, -2);
                    nameParams.leftToRight = IdRes.qy_card_icon_img;
                    nameParams.rightToRight = IdRes.qy_card_view;
                    nameParams.topToTop = IdRes.qy_card_icon_img;
                    nameParams.leftMargin = dpToPx(context, 17.0F);
                    nameParams.rightMargin = dpToPx(context, 48.0F);
                    nameParams.goneLeftMargin = dpToPx(context, 48.0F);
                    addView(nameText, nameParams);

                    // Download-style ads get the corner badge under the name and a rating count
                    // next to the stars bar; the description is not added in this case.
                    if (clickType == ActionType.DEEPLINK || clickType == ActionType.DIRECT_DOWNLOAD) {
                        titleBadge.setMinimumHeight(dpToPx(context, 12.0F));
                        titleBadge.setMinimumWidth(dpToPx(context, 12.0F));
                        titleBadge.setSpacing(dpToPx(context, 8.0F));
                        // A fixed 85 by 14 size, so the minimum width and height of 12 set just
                        // above never apply here.
                        badgeParams = new LayoutParams(dpToPx(context, 85.0F), dpToPx(context, 14.0F));
                        badgeParams.leftToRight = IdRes.qy_card_icon_img;
                        badgeParams.topToBottom = IdRes.qy_card_name_text;
                        badgeParams.topMargin = dpToPx(context, 20.0F);
                        badgeParams.leftMargin = dpToPx(context, 17.0F);
                        addView(titleBadge, badgeParams);

                        // Builds the text from scoreCount plus a fixed suffix, so a count of 0
                        // still shows "0个评分".
                        ratingCountText.setText(this.scoreCount + "个评分");
                        ratingCountText.setTextColor(Color.WHITE);
                        ratingParams = new LayoutParams(-2, -2);
                        // Anchored to the view with id qy_card_score_stars_bar, to the right of it
                        // and aligned on its bottom edge.
                        ratingParams.bottomToBottom = IdRes.qy_card_score_stars_bar;
                        ratingParams.leftToRight = IdRes.qy_card_score_stars_bar;
                        ratingParams.leftMargin = dpToPx(context, 12.0F);
                        addView(ratingCountText, ratingParams);
                    } else if (clickType == ActionType.DEFAULT) {
                        // This cut allows 24 chars, not the 22 of the portrait style, so a 30-char
                        // description keeps chars 0 to 23.
                        if (description.length() > 24) {
                            descriptionText.setText(description.substring(0, 24));
                        } else {
                            descriptionText.setText(description);
                        }
                        descriptionText.setTextColor(
                                ContextCompat.getColor(getContext(), ColorRes.qy_loading_des_color));
                        descriptionText.setSingleLine(false);
                        descriptionText.setMaxLines(2);
                        descriptionText.setMaxEms(12);
                        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                AdUtils.snapToPixel(getContext(), 13.0F));
                        // A fixed 162 by 37 box with at most two lines keeps a long description
                        // from pushing into the button area.
                        descriptionParams = new LayoutParams(dpToPx(context, 162.0F), dpToPx(context, 37.0F));
                        descriptionParams.leftToRight = IdRes.qy_card_icon_img;
                        descriptionParams.topToBottom = IdRes.qy_card_name_text;
                        descriptionParams.topMargin = dpToPx(context, 4.0F);
                        descriptionParams.leftMargin = dpToPx(context, 17.0F);
                        addView(descriptionText, descriptionParams);
                    }
                    // Must run before the addView below, because it replaces the downloadButton
                    // field with the new button that is then added.
                    setupDownloadButton(260.0F, 50.0F, 19.0F);
                    // The button's layout height here is 49 while setupDownloadButton is given 50,
                    // so the params decide the size on screen.
                    downloadButtonParams = new LayoutParams(dpToPx(context, 260.0F), dpToPx(context, 49.0F));
                    downloadButtonParams.bottomToBottom = IdRes.qy_card_view;
                    downloadButtonParams.leftToLeft = IdRes.qy_card_view;
                    downloadButtonParams.rightToRight = IdRes.qy_card_view;
                    downloadButtonParams.bottomMargin = dpToPx(context, 110.0F);
                    addView(downloadButton, downloadButtonParams);
                    break;
                // Both landscape-screen styles share one compact horizontal strip: an icon filling
                // the strip's height, name and extra info beside it, and a 110 by 36 button on the
                // right.
                case QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE:
                case QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE:
                    // Zero size plus top and bottom margins of 8.5 and the "H,1:1" ratio make the
                    // icon a square as tall as the strip minus the margins.
                    iconParams = new LayoutParams(0, 0);
                    iconParams.leftToLeft = IdRes.qy_card_view;
                    iconParams.topToTop = IdRes.qy_card_view;
                    iconParams.bottomToBottom = IdRes.qy_card_view;
                    iconParams.leftMargin = dpToPx(context, 15.0F);
                    iconParams.topMargin = dpToPx(context, 8.5F);
                    iconParams.bottomMargin = dpToPx(context, 8.5F);
                    iconParams.dimensionRatio = "H,1:1";
                    addView(coverImage, iconParams);

                    nameParams = new LayoutParams(-2, -2);
                    nameParams.leftToRight = IdRes.qy_card_icon_img;
                    nameParams.topToTop = IdRes.qy_card_view;
                    nameParams.leftMargin = dpToPx(context, 12.0F);
                    nameParams.topMargin = dpToPx(context, 13.0F);
                    nameParams.goneLeftMargin = dpToPx(context, 16.0F);
                    addView(nameText, nameParams);

                    if (clickType == ActionType.DEEPLINK || clickType == ActionType.DIRECT_DOWNLOAD) {
                        descriptionText.setTextColor(Color.GRAY);
                        // In this mode the description view shows a fixed label instead of the
                        // ad's description, and setVisibility undoes any earlier hiding of the
                        // view.
                        descriptionText.setText("评价");
                        descriptionText.setVisibility(View.VISIBLE);
                        descriptionParams = new LayoutParams(-2, -2);
                        descriptionParams.leftToRight = IdRes.qy_card_icon_img;
                        descriptionParams.bottomToBottom = IdRes.qy_card_view;
                        descriptionParams.leftMargin = dpToPx(context, 12.0F);
                        descriptionParams.bottomMargin = dpToPx(context, 16.0F);
                        descriptionParams.goneLeftMargin = dpToPx(context, 16.0F);
                        addView(descriptionText, descriptionParams);

                        titleBadge.setMinimumHeight(dpToPx(context, 12.0F));
                        titleBadge.setMinimumWidth(dpToPx(context, 12.0F));
                        titleBadge.setSpacing(dpToPx(context, 4.0F));
                        badgeParams = new LayoutParams(dpToPx(context, 85.0F), dpToPx(context, 14.0F));
                        // The badge sits to the right of qy_card_title_text and is centred on it
                        // vertically by the paired top and bottom constraints.
                        badgeParams.leftToRight = IdRes.qy_card_title_text;
                        badgeParams.topToTop = IdRes.qy_card_title_text;
                        badgeParams.bottomToBottom = IdRes.qy_card_title_text;
                        badgeParams.leftMargin = dpToPx(context, 8.0F);
                        addView(titleBadge, badgeParams);

                        // Same scoreCount as other layouts, but with a different suffix and grey
                        // colour, for example 350 becomes "350人已下载".
                        ratingCountText.setText(scoreCount + "人已下载");
                        ratingCountText.setTextColor(Color.GRAY);
                        ratingParams = new LayoutParams(-2, -2);
                        ratingParams.topToTop = IdRes.qy_card_title_text;
                        ratingParams.leftToRight = IdRes.qy_card_score_stars_bar;
                        ratingParams.leftMargin = dpToPx(context, 24.0F);
                        addView(ratingCountText, ratingParams);
                    } else if (clickType == ActionType.DEFAULT) {
                        // Shows the first 24 chars below the name, with no line or ems limit set
                        // in this branch.
                        if (description.length() > 24) {
                            descriptionText.setText(description.substring(0, 24));
                        } else {
                            descriptionText.setText(description);
                        }
                        descriptionParams = new LayoutParams(-2, -2);
                        descriptionParams.leftToRight = IdRes.qy_card_icon_img;
                        descriptionParams.topToBottom = IdRes.qy_card_name_text;
                        descriptionParams.topMargin = dpToPx(context, 11.0F);
                        descriptionParams.leftMargin = dpToPx(context, 12.0F);
                        addView(descriptionText, descriptionParams);
                    }
                    // The 260 by 50 values go only to the button's own setWidth and setHeight; the
                    // 110 by 36 params below set its size in the layout.
                    setupDownloadButton(260.0F, 50.0F, 17.0F);

                    downloadButtonParams = new LayoutParams(dpToPx(context, 110.0F), dpToPx(context, 36.0F));
                    downloadButtonParams.topToTop = IdRes.qy_card_view;
                    downloadButtonParams.bottomToBottom = IdRes.qy_card_view;
                    downloadButtonParams.rightToRight = IdRes.qy_card_view;
                    downloadButtonParams.rightMargin = dpToPx(context, 20.0F);
                    addView(downloadButton, downloadButtonParams);

                    // Unlike the portrait strip, no dimension ratio is set, so the pulse keeps its
                    // fixed 14 by 14 size.
                    pulseParams = new LayoutParams(dpToPx(context, 14.0F), dpToPx(context, 14.0F));
                    pulseParams.topToTop = IdRes.qy_card_download_btn;
                    pulseParams.leftToLeft = IdRes.qy_card_download_btn;
                    pulseParams.rightToRight = IdRes.qy_card_download_btn;
                    pulseParams.bottomToBottom = IdRes.qy_card_download_btn;
                    addView(pulseView, pulseParams);
                    break;
                // Centred column: an 80-unit icon at the top, a bold black name, a two-line
                // centred description with 58-unit side margins, and a 260 by 50 button placed 260
                // units from the top.
                case QY_AWARDVIEW_LANDSCAPE_IN_FIXCARD:
                case QY_AWARDVIEW_PORTRAIT_IN_FIXCARD:
                    iconParams = new LayoutParams(dpToPx(context, 80.0F), dpToPx(context, 80.0F));
                    iconParams.leftToLeft = IdRes.qy_card_view;
                    iconParams.rightToRight = IdRes.qy_card_view;
                    iconParams.topToTop = IdRes.qy_card_view;
                    iconParams.topMargin = dpToPx(context, 26.0F);
                    addView(coverImage, iconParams);
                    AppUtils.setTextSizeFromCard(this, 26.0F, nameText, 1);
                    nameText.getPaint().setFakeBoldText(true);
                    nameText.setTextColor(Color.BLACK);
                    nameParams = new LayoutParams(-2, -2);
                    nameParams.rightToRight = IdRes.qy_card_view;
                    // Copying rightToRight (the card id) into leftToLeft pins both sides to the
                    // card, which centres the wrap-content name horizontally.
                    nameParams.leftToLeft = nameParams.rightToRight;
                    nameParams.topToBottom = IdRes.qy_card_icon_img;
                    nameParams.topMargin = dpToPx(context, 16.0F);
                    // If the icon is gone, this margin takes the place of the 16-unit gap, so the
                    // name stays at about the same height as when the icon is present.
                    nameParams.goneTopMargin = dpToPx(context, 174.0F);
                    addView(nameText, nameParams);
                    // Keeps the full description with no length cut; the two-line limit alone
                    // bounds it.
                    descriptionText.setEms(18);
                    descriptionText.setSingleLine(false);
                    descriptionText.setMaxLines(2);
                    descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
                    AppUtils.setTextSizeFromCard(this, 15.0F, descriptionText, 1);
                    descriptionText.setText(description);
                    descriptionParams = new LayoutParams(0, -2);
                    descriptionParams.topToBottom = IdRes.qy_card_name_text;
                    descriptionParams.rightToRight = IdRes.qy_card_view;
                    descriptionParams.leftToLeft = descriptionParams.rightToRight;
                    descriptionParams.topMargin = dpToPx(context, 25.0F);
                    descriptionParams.leftMargin = dpToPx(context, 58.0F);
                    descriptionParams.rightMargin = dpToPx(context, 58.0F);
                    addView(descriptionText, descriptionParams);
                    // Builds the button with a font size of 25 before the params below place it.
                    setupDownloadButton(260.0F,
                            50.0F,
                            25.0F);
                    downloadButtonParams = new LayoutParams(dpToPx(context, 260.0F), dpToPx(context, 50.0F));
                    downloadButtonParams.topToTop = IdRes.qy_card_view;
                    downloadButtonParams.leftToLeft = IdRes.qy_card_view;
                    downloadButtonParams.rightToRight = IdRes.qy_card_view;
                    downloadButtonParams.topMargin = dpToPx(context, 260.0F);
                    addView(downloadButton, downloadButtonParams);
                    break;
                default:
                    break;
            }
        } else if (cardType == 8) {
            // Clearing first makes this type safe to lay out again on the same card, and it drops
            // any button or pulse view from an earlier pass.
            removeAllViews();
            // The cut is applied once for every style below. It uses >=, so a 24-char text is
            // replaced by an identical substring, and a 40-char text becomes its first 24 chars.
            if (description.length() >= 24) {
                descriptionText.setText(description.substring(0, 24));
            } else {
                descriptionText.setText(description);
            }
            switch (style) {
                // Tall centred column: icon, bold name and description, then, for download ads, a
                // badge, a stars image and a rating count, with the button 320 units from the top
                // and an optional footer below it.
                case QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT:
                case QY_AWARDVIEW_PORTRAIT_IN_FIXCARD:
                    // Download ads use a 78-unit icon 30 units from the top, so the badge and
                    // rating rows fit above the button.
                    if (clickType == ActionType.DEEPLINK || clickType == ActionType.DIRECT_DOWNLOAD) {
                        iconParams = new LayoutParams(dpToPx(context, 78.0F), dpToPx(context, 78.0F));
                        iconParams.leftToLeft = IdRes.qy_card_view;
                        iconParams.rightToRight = IdRes.qy_card_view;
                        iconParams.topToTop = IdRes.qy_card_view;
                        iconParams.topMargin = dpToPx(context, 30.0F);
                        addView(coverImage, iconParams);
                        AppUtils.setTextSizeFromCard(this, 26.0F, nameText, 1);
                        nameText.getPaint().setFakeBoldText(true);
                        nameText.setTextColor(Color.BLACK);
                        nameParams = new LayoutParams(-2, -2);
                        nameParams.rightToRight = IdRes.qy_card_view;
                        nameParams.leftToLeft = nameParams.rightToRight;
                        nameParams.topToBottom = IdRes.qy_card_icon_img;
                        nameParams.topMargin = dpToPx(context, 16.0F);
                        nameParams.goneTopMargin = dpToPx(context, 174.0F);
                        addView(nameText, nameParams);
                        descriptionText.setEms(18);
                        descriptionText.setSingleLine(false);
                        descriptionText.setMaxLines(2);
                        descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
                        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                AdUtils.snapToPixel(getContext(), 15.0F));
                        descriptionParams = new LayoutParams(0, -2);
                        descriptionParams.topToBottom = IdRes.qy_card_name_text;
                        descriptionParams.rightToRight = IdRes.qy_card_view;
                        descriptionParams.leftToLeft = descriptionParams.rightToRight;
                        descriptionParams.topMargin = dpToPx(context, 20.0F);
                        descriptionParams.leftMargin = dpToPx(context, 58.0F);
                        descriptionParams.rightMargin = dpToPx(context, 58.0F);
                        addView(descriptionText, descriptionParams);

                        titleBadge.setMinimumHeight(dpToPx(context, 24.0F));
                        titleBadge.setMinimumWidth(dpToPx(context, 24.0F));
                        titleBadge.setSpacing(dpToPx(context, 10.0F));
                        // A width of 0 between the two card edges, minus 108 on each side, centres
                        // the badge with a width that scales with the card.
                        badgeParams = new LayoutParams(0, dpToPx(context, 24.0F));
                        badgeParams.rightToRight = IdRes.qy_card_view;
                        badgeParams.leftToLeft = IdRes.qy_card_view;
                        badgeParams.topToBottom = IdRes.qy_card_title_text;
                        badgeParams.leftMargin = dpToPx(context, 108.0F);
                        badgeParams.rightMargin = dpToPx(context, 108.0F);
                        badgeParams.topMargin = dpToPx(context, 20.0F);
                        badgeParams.goneTopMargin = dpToPx(context, 240.0F);
                        addView(titleBadge, badgeParams);

                        // The stars image and the rating count sit in one row below the view with
                        // id qy_card_score_stars_bar, the stars on the icon's left edge and the
                        // count on its right edge.
                        starsParams = new LayoutParams(dpToPx(context, 18.0F), dpToPx(context, 18.0F));
                        starsParams.leftToLeft = IdRes.qy_card_icon_img;
                        starsParams.topToBottom = IdRes.qy_card_score_stars_bar;
                        starsParams.topMargin = dpToPx(context, 16.0F);
                        addView(starsImage, starsParams);
                        // Wrapped in parentheses and grey, for example 87 becomes "( 87 )".
                        ratingCountText.setText("( " + scoreCount + " )");
                        ratingCountText.setTextColor(Color.GRAY);
                        ratingParams = new LayoutParams(-2, dpToPx(context, 18.0F));
                        ratingParams.topToBottom = IdRes.qy_card_score_stars_bar;
                        ratingParams.rightToRight = IdRes.qy_card_icon_img;
                        ratingParams.topMargin = dpToPx(context, 16.0F);
                        addView(ratingCountText, ratingParams);
                    } else if (clickType == ActionType.DEFAULT) {
                        // DEFAULT ads have no badge or rating row, so a larger 100-unit icon
                        // starts lower, 58 units from the top, to fill the space.
                        iconParams = new LayoutParams(dpToPx(context, 100.0F), dpToPx(context, 100.0F));
                        iconParams.leftToLeft = IdRes.qy_card_view;
                        iconParams.rightToRight = IdRes.qy_card_view;
                        iconParams.topToTop = IdRes.qy_card_view;
                        iconParams.topMargin = dpToPx(context, 58.0F);
                        addView(coverImage, iconParams);
                        AppUtils.setTextSizeFromCard(this, 26.0F, nameText, 1);
                        nameText.getPaint().setFakeBoldText(true);
                        nameText.setTextColor(Color.BLACK);
                        nameParams = new LayoutParams(-2, -2);
                        nameParams.rightToRight = IdRes.qy_card_view;
                        nameParams.leftToLeft = nameParams.rightToRight;
                        nameParams.topToBottom = IdRes.qy_card_icon_img;
                        nameParams.topMargin = dpToPx(context, 16.0F);
                        nameParams.goneTopMargin = dpToPx(context, 174.0F);
                        addView(nameText, nameParams);
                        descriptionText.setEms(18);
                        descriptionText.setSingleLine(false);
                        descriptionText.setMaxLines(2);
                        descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
                        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                AdUtils.snapToPixel(getContext(), 15.0F));
                        descriptionParams = new LayoutParams(0, -2);
                        descriptionParams.topToBottom = IdRes.qy_card_name_text;
                        descriptionParams.rightToRight = IdRes.qy_card_view;
                        descriptionParams.leftToLeft = descriptionParams.rightToRight;
                        descriptionParams.topMargin = dpToPx(context, 25.0F);
                        descriptionParams.leftMargin = dpToPx(context, 58.0F);
                        descriptionParams.rightMargin = dpToPx(context, 58.0F);
                        addView(descriptionText, descriptionParams);
                    }

                    // Runs for every clickType in this style, so the card always gets a new button
                    // even when neither clickType block above added anything.
                    setupDownloadButton(
                            260.0F,
                            50.0F,
                            25.0F);
                    downloadButtonParams = new LayoutParams(dpToPx(context, 260.0F), dpToPx(context, 50.0F));
                    downloadButtonParams.topToTop = IdRes.qy_card_view;
                    downloadButtonParams.leftToLeft = IdRes.qy_card_view;
                    downloadButtonParams.rightToRight = IdRes.qy_card_view;
                    downloadButtonParams.topMargin = dpToPx(context, 320.0F);
                    addView(downloadButton, downloadButtonParams);
                    // The start and end constraints to the button centre the footer under it. The
                    // params are built even when showFooter is false, but footerText is added only
                    // when it is true.
                    footerParams = new LayoutParams(-2, -2);
                    footerParams.startToStart = IdRes.qy_card_download_btn;
                    footerParams.endToEnd = IdRes.qy_card_download_btn;
                    footerParams.topToBottom = IdRes.qy_card_download_btn;
                    footerParams.topMargin = dpToPx(context, 25.0F);
                    if (showFooter) {
                        addView(footerText, footerParams);
                    }
                    break;
                // Same column as the portrait styles but spaced further apart (icon 45 from the
                // top, gaps of 30), with a button that stretches between 58-unit margins and sits
                // 350 units from the top.
                case QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT:
                case QY_AWARDVIEW_LANDSCAPE_IN_FIXCARD:
                    if (clickType == ActionType.DEEPLINK || clickType == ActionType.DIRECT_DOWNLOAD) {
                        iconParams = new LayoutParams(dpToPx(context, 78.0F), dpToPx(context, 78.0F));
                        iconParams.leftToLeft = IdRes.qy_card_view;
                        iconParams.rightToRight = IdRes.qy_card_view;
                        iconParams.topToTop = IdRes.qy_card_view;
                        iconParams.topMargin = dpToPx(context, 45.0F);
                        addView(coverImage, iconParams);
                        AppUtils.setTextSizeFromCard(this, 26.0F, nameText, 1);
                        nameText.getPaint().setFakeBoldText(true);
                        nameText.setTextColor(Color.BLACK);
                        nameParams = new LayoutParams(-2, -2);
                        nameParams.leftToLeft = IdRes.qy_card_view;
                        nameParams.topToBottom = IdRes.qy_card_icon_img;
                        nameParams.rightToRight = IdRes.qy_card_view;
                        nameParams.topMargin = dpToPx(context, 16.0F);
                        nameParams.goneTopMargin = dpToPx(context, 174.0F);
                        addView(nameText, nameParams);
                        descriptionText.setEms(18);
                        descriptionText.setSingleLine(false);
                        descriptionText.setMaxLines(2);
                        descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
                        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                AdUtils.snapToPixel(getContext(), 15.0F));
                        descriptionParams = new LayoutParams(0, -2);
                        descriptionParams.topToBottom = IdRes.qy_card_name_text;
                        descriptionParams.rightToRight = IdRes.qy_card_view;
                        descriptionParams.leftToLeft = descriptionParams.rightToRight;
                        descriptionParams.topMargin = dpToPx(context, 30.0F);
                        descriptionParams.leftMargin = dpToPx(context, 58.0F);
                        descriptionParams.rightMargin = dpToPx(context, 58.0F);
                        addView(descriptionText, descriptionParams);

                        titleBadge.setMinimumHeight(dpToPx(context, 24.0F));
                        titleBadge.setMinimumWidth(dpToPx(context, 24.0F));
                        titleBadge.setSpacing(dpToPx(context, 10.0F));
                        badgeParams = new LayoutParams(0, dpToPx(context, 24.0F));
                        badgeParams.rightToRight = IdRes.qy_card_view;
                        badgeParams.leftToLeft = IdRes.qy_card_view;
                        badgeParams.topToBottom = IdRes.qy_card_title_text;
                        badgeParams.leftMargin = dpToPx(context, 108.0F);
                        badgeParams.rightMargin = dpToPx(context, 108.0F);
                        badgeParams.topMargin = dpToPx(context, 30.0F);
                        badgeParams.goneTopMargin = dpToPx(context, 240.0F);
                        addView(titleBadge, badgeParams);

                        // Wrap-content stars, nudged 2 units inward from the icon's left edge, sit
                        // below the view with id qy_card_score_stars_bar.
                        starsParams = new LayoutParams(-2, -2);
                        starsParams.leftToLeft = IdRes.qy_card_icon_img;
                        starsParams.topToBottom = IdRes.qy_card_score_stars_bar;
                        starsParams.leftMargin = dpToPx(context, 2.0F);
                        starsParams.topMargin = dpToPx(context, 15.0F);
                        addView(starsImage, starsParams);

                        ratingCountText.setText("( " + scoreCount + " )");
                        ratingCountText.setTextColor(Color.GRAY);
                        ratingParams = new LayoutParams(-2, -2);
                        // Aligned to the bottom of the view with id qy_card_download_counts_img
                        // and to the icon's right edge, minus 2 units.
                        ratingParams.bottomToBottom = IdRes.qy_card_download_counts_img;
                        ratingParams.rightToRight = IdRes.qy_card_icon_img;
                        ratingParams.rightMargin = dpToPx(context, 2.0F);
                        addView(ratingCountText, ratingParams);
                    } else if (clickType == ActionType.DEFAULT) {
                        // Same geometry as the DEFAULT branch of the portrait styles: a 100-unit
                        // icon 58 units from the top and a description 25 units below the name.
                        iconParams = new LayoutParams(dpToPx(context, 100.0F), dpToPx(context, 100.0F));
                        iconParams.leftToLeft = IdRes.qy_card_view;
                        iconParams.rightToRight = IdRes.qy_card_view;
                        iconParams.topToTop = IdRes.qy_card_view;
                        iconParams.topMargin = dpToPx(context, 58.0F);
                        addView(coverImage, iconParams);
                        AppUtils.setTextSizeFromCard(this, 26.0F, nameText, 1);
                        nameText.getPaint().setFakeBoldText(true);
                        nameText.setTextColor(Color.BLACK);
                        nameParams = new LayoutParams(-2, -2);
                        nameParams.leftToLeft = IdRes.qy_card_view;
                        nameParams.topToBottom = IdRes.qy_card_icon_img;
                        nameParams.rightToRight = IdRes.qy_card_view;
                        nameParams.topMargin = dpToPx(context, 16.0F);
                        nameParams.goneTopMargin = dpToPx(context, 174.0F);
                        addView(nameText, nameParams);
                        descriptionText.setEms(18);
                        descriptionText.setSingleLine(false);
                        descriptionText.setMaxLines(2);
                        descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
                        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                AdUtils.snapToPixel(getContext(), 15.0F));
                        descriptionParams = new LayoutParams(0, -2);
                        descriptionParams.topToBottom = IdRes.qy_card_name_text;
                        descriptionParams.rightToRight = IdRes.qy_card_view;
                        descriptionParams.leftToLeft = descriptionParams.rightToRight;
                        descriptionParams.topMargin = dpToPx(context, 25.0F);
                        descriptionParams.leftMargin = dpToPx(context, 58.0F);
                        descriptionParams.rightMargin = dpToPx(context, 58.0F);
                        addView(descriptionText, descriptionParams);
                    }

                    setupDownloadButton(260.0F, 50.0F, 25.0F);
                    // Width 0 with left and right constraints fills the card minus 58 on each
                    // side, so the 260 passed to setupDownloadButton is not the width on screen.
                    downloadButtonParams = new LayoutParams(0, -2);
                    downloadButtonParams.leftToLeft = IdRes.qy_card_view;
                    downloadButtonParams.rightToRight = IdRes.qy_card_view;
                    downloadButtonParams.topToTop = IdRes.qy_card_view;
                    downloadButtonParams.leftMargin = dpToPx(context, 58.0F);
                    downloadButtonParams.rightMargin = dpToPx(context, 58.0F);
                    downloadButtonParams.topMargin = dpToPx(context, 350.0F);
                    addView(downloadButton, downloadButtonParams);
                    footerParams = new LayoutParams(-2, -2);
                    footerParams.startToStart = IdRes.qy_card_download_btn;
                    footerParams.endToEnd = IdRes.qy_card_download_btn;
                    footerParams.topToBottom = IdRes.qy_card_download_btn;
                    footerParams.topMargin = dpToPx(context, 15.0F);
                    if (showFooter) {
                        addView(footerText, footerParams);
                    }
                    break;
                // Landscape-screen column: an 88-unit icon, a name held between 50-unit side
                // margins, then badge and rating or a short description, with a 185 by 48 button
                // anchored 71 units above the bottom.
                case QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE:
                case QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE:
                    // Placed before the clickType check, so icon and name appear for every
                    // clickType.
                    iconParams = new LayoutParams(dpToPx(context, 88.0F), dpToPx(context, 88.0F));
                    iconParams.leftToLeft = IdRes.qy_card_view;
                    iconParams.rightToRight = IdRes.qy_card_view;
                    iconParams.topToTop = IdRes.qy_card_view;
                    iconParams.topMargin = dpToPx(context, 45.0F);
                    addView(coverImage, iconParams);
                    nameParams = new LayoutParams(-2, -2);
                    nameParams.leftToLeft = IdRes.qy_card_view;
                    nameParams.topToBottom = IdRes.qy_card_icon_img;
                    nameParams.rightToRight = IdRes.qy_card_view;
                    nameParams.leftMargin = dpToPx(context, 50.0F);
                    nameParams.rightMargin = dpToPx(context, 50.0F);
                    nameParams.topMargin = dpToPx(context, 16.0F);
                    // If the icon is gone, the name drops to 154 units from the top, about where
                    // it sits below the icon.
                    nameParams.goneTopMargin = dpToPx(context, 154.0F);
                    addView(nameText, nameParams);
                    // The badge uses 83-unit side margins here, narrower than the 108 of the other
                    // type 8 styles, giving it more width in a shorter card.
                    if (clickType == ActionType.DEEPLINK || clickType == ActionType.DIRECT_DOWNLOAD) {
                        titleBadge.setMinimumHeight(dpToPx(context, 24.0F));
                        titleBadge.setMinimumWidth(dpToPx(context, 24.0F));
                        titleBadge.setSpacing(dpToPx(context, 10.0F));
                        badgeParams = new LayoutParams(0, dpToPx(context, 24.0F));
                        badgeParams.rightToRight = IdRes.qy_card_view;
                        badgeParams.leftToLeft = IdRes.qy_card_view;
                        badgeParams.topToBottom = IdRes.qy_card_name_text;
                        badgeParams.leftMargin = dpToPx(context, 83.0F);
                        badgeParams.rightMargin = dpToPx(context, 83.0F);
                        badgeParams.topMargin = dpToPx(context, 16.0F);
                        badgeParams.goneTopMargin = dpToPx(context, 200.0F);
                        addView(titleBadge, badgeParams);

                        starsParams = new LayoutParams(dpToPx(context, 18.0F), dpToPx(context, 18.0F));
                        starsParams.startToStart = IdRes.qy_card_icon_img;
                        starsParams.topToBottom = IdRes.qy_card_score_stars_bar;
                        starsParams.topMargin = dpToPx(context, 10.0F);
                        addView(starsImage, starsParams);

                        ratingCountText.setText("( " + scoreCount + " )");
                        ratingCountText.setTextColor(Color.GRAY);
                        ratingParams = new LayoutParams(-2, -2);
                        // The chained assignment sets topToTop and then bottomToBottom to the same
                        // view id, which centres the count vertically on it.
                        ratingParams.bottomToBottom = ratingParams.topToTop = IdRes.qy_card_download_counts_img;
                        ratingParams.endToEnd = IdRes.qy_card_icon_img;
                        addView(ratingCountText, ratingParams);
                    } else if (clickType == ActionType.DEFAULT) {
                        // A fixed 202 by 40 box with two centred lines at text size 13, smaller
                        // than the 15 used in the other type 8 styles.
                        descriptionText.setEms(18);
                        descriptionText.setSingleLine(false);
                        descriptionText.setMaxLines(2);
                        descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
                        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                AdUtils.snapToPixel(getContext(), 13.0F));
                        descriptionParams = new LayoutParams(dpToPx(context, 202.0F), dpToPx(context, 40.0F));
                        descriptionParams.topToBottom = IdRes.qy_card_name_text;
                        descriptionParams.rightToRight = IdRes.qy_card_view;
                        descriptionParams.leftToLeft = IdRes.qy_card_view;
                        descriptionParams.topMargin = dpToPx(context, 8.0F);
                        addView(descriptionText, descriptionParams);
                    }

                    // Passes a smaller size and font than the other styles; with the wrap-content
                    // params below, the button keeps its own setWidth and setHeight size.
                    setupDownloadButton(185.0F, 48.0F, 19.0F);

                    // A wrap-content width with both side constraints centres the button
                    // horizontally, and the bottom constraint keeps it 71 units above the card's
                    // bottom edge.
                    downloadButtonParams = new LayoutParams(-2, -2);
                    downloadButtonParams.bottomToBottom = IdRes.qy_card_view;
                    downloadButtonParams.leftToLeft = IdRes.qy_card_view;
                    downloadButtonParams.rightToRight = IdRes.qy_card_view;
                    downloadButtonParams.bottomMargin = dpToPx(context, 71.0F);
                    addView(downloadButton, downloadButtonParams);
                    // Same footer rule as the other type 8 styles: centred under the button and
                    // added only when showFooter is true.
                    footerParams = new LayoutParams(-2, -2);
                    footerParams.startToStart = IdRes.qy_card_download_btn;
                    footerParams.endToEnd = IdRes.qy_card_download_btn;
                    footerParams.topToBottom = IdRes.qy_card_download_btn;
                    footerParams.topMargin = dpToPx(context, 25.0F);
                    if (showFooter) {
                        addView(footerText, footerParams);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scales pulseView from 1 to 2.5 in both axes while fading its alpha from 1 to 0, with every
     * animator lasting 1000 ms and restarting forever. The three scale keyframes are evenly
     * spaced, so the growth ends about halfway and the view holds at 2.5 while it finishes fading.
     * pulseView must already exist.
     */
    public final void startPulse() {
        ImageView view = pulseView;
        ObjectAnimator v = ObjectAnimator.ofFloat(view, "scaleX",
                new float[]{1.0F, 2.5F, 2.5F});
        v.setRepeatMode(ValueAnimator.RESTART);
        v.setRepeatCount(ValueAnimator.INFINITE);
        v.setDuration(1000L);
        ObjectAnimator v1 = ObjectAnimator.ofFloat(view, "scaleY",
                new float[]{1.0F, 2.5F, 2.5F});
        v1.setRepeatMode(ValueAnimator.RESTART);
        v1.setRepeatCount(ValueAnimator.INFINITE);
        v1.setDuration(1000L);
        // A two-value animation, so the fade runs across the whole second while the scale stops
        // growing halfway.
        ObjectAnimator v2 = ObjectAnimator.ofFloat(view, "alpha",
                new float[]{1.0F, 0.0F});
        v2.setDuration(1000L);
        v2.setRepeatMode(ValueAnimator.RESTART);
        v2.setRepeatCount(ValueAnimator.INFINITE);
        v2.setTarget(view);
        // Each call stores a new set in pulseAnimatorSet, so a set started by an earlier call is
        // no longer reachable by stopAnimations.
        AnimatorSet animators = new AnimatorSet();
        pulseAnimatorSet = animators;
        pulseAnimatorSet
                .playTogether(v, v1, v2);
        pulseAnimatorSet.start();
    }

    /**
     * Each set is cancelled only when it exists and is running, so calling this before any
     * animation started, or twice in a row, does nothing.
     */
    public final void stopAnimations() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        if (pulseAnimatorSet != null && pulseAnimatorSet.isRunning()) {
            pulseAnimatorSet.cancel();
        }

    }

    // 广告素材点击
    @Override
    public final void onClick(View view) {
        // A drag longer than the threshold in onTouch leaves this false until the next
        // ACTION_DOWN, so the click that ends a drag is dropped here.
        if (!clickValid) {
            return;
        }
        // The view with id qy_card_load_more reports card action 2 to the listener and ends here,
        // without building a click event.
        if (view.getId() == IdRes.qy_card_load_more) {
            System.currentTimeMillis();
            adListener.onCardAction(2);
            return;
        }
        // Every other click, on the card or on the download button, is reported as a BUTTON
        // control with a description of the clicked view and the press point from the last
        // ACTION_DOWN.
        ControlType controlType = ControlType.BUTTON;
        AdClickEvent.ClickEventBuilder builder = new AdClickEvent.ClickEventBuilder();
        builder.controlType = controlType;
        builder.viewInfo = StringUtil.viewToString(view);
        builder.setTouchPoint(downX, downY);
        AdClickEvent clickEvent = builder.build();
        // When the button's status is 5, the event also carries a download status of 1 and the
        // button's current progress; otherwise those fields keep whatever the builder gave them.
        if (downloadButton != null && downloadButton.status == 5) {
            clickEvent.downloadStatus = 1;
            clickEvent.downloadProgress = downloadButton.progress;
        }

        adListener.onAdClick(clickEvent);

    }

    // A move of more than 10px from the press point cancels the click.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 2 is MotionEvent.ACTION_MOVE. Raw coordinates are screen positions, so the
        // distance counts the same whether the card or the button got the event. Example: a press
        // at (100, 200) and a move to (105, 212) gives dy = 12 > 10, so the click is cancelled.
        // Returning true consumes that move.
        if (event.getAction() == 2) {
            if (Math.abs(event.getRawX() - downX) > 10.0F || Math.abs(event
                    .getRawY() - downY) > 10.0F) {
                clickValid = false;

                return true;
            }
        } else if (event.getAction() == 0) {
            // Action 0 is MotionEvent.ACTION_DOWN: it records the new press point and re-enables
            // clicking, so one cancelled drag never blocks later taps.
            downX = event.getRawX();
            downY = event.getRawY();
            clickValid = true;
        }

        // Returning false leaves down, up and small moves to the view's own touch handling, which
        // is what later calls onClick.
        return false;
    }

    /**
     * Creates a new download button with id qy_card_download_btn, so the pulse and footer
     * constraints can find it. It applies the given size, font size, a radius of 4 and the
     * colours, and wires in this card's listeners. The caller must add it to the layout
     * afterwards. Each call drops the previous button from the field.
     */
    public final void setupDownloadButton(float width, float height, float fontSize) {
        downloadButton = new DownloadButtonView(getContext());
        downloadButton.setId(IdRes.qy_card_download_btn);
        // The app name replaces the button text only when it has content; for null or "" the
        // button keeps its own default label.
        if (!TextUtils.isEmpty(this.appName)) {
            downloadButton.buttonText = this.appName;
        }
        downloadButton
                .setWidth(AdUtils.dpToPx(getContext(), width));
        downloadButton
                .setHeight(AdUtils.dpToPx(getContext(), height));
        // The font size is stored as given, not passed through dpToPx as the width, height and
        // radius are.
        downloadButton.fontSize = fontSize;
        downloadButton.setRadius(AdUtils.dpToPx(getContext(), 4.0F));
        downloadButton.initialized = true;

        // Only DIRECT_DOWNLOAD ads get a controller, bound to downloadUrl and packageName; other
        // click types get a plain button.
        if (clickType == ActionType.DIRECT_DOWNLOAD) {
            DownloadButtonController controller = new DownloadButtonController(this.downloadButton,
                    null);
            controller.bind(downloadUrl, packageName);
            downloadButton.controller = controller;
        }
        // Routing the button through the card's listeners keeps the drag check and click reporting
        // the same as for a tap on the card body.
        this.downloadButton.setOnClickListener(this);
        this.downloadButton.setOnTouchListener(this);
        int color = ContextCompat.getColor(getContext(), ColorRes.qy_trueview_dw_btn_color);
        // Clears any gradient and sets the colour from resources, but redraws only when there was
        // a gradient or the background colour differed, so an unchanged button is not invalidated.
        if (downloadButton.gradient != null || color != downloadButton.backgroundColor) {
            downloadButton.gradient = null;
            downloadButton.gradientColor = 0;
            downloadButton.backgroundColor = color;
            downloadButton.invalidate();
        }
        // Set after the background so the button has its progress colour before any download
        // progress is shown.
        downloadButton.progressColor = ContextCompat.getColor(getContext(),
                ColorRes.qy_trueview_downloading_btn_color);
    }

    /**
     * Animates any float property of the view from 0 to toValue over 500 ms. It always starts at
     * 0, not at the property's current value, so the view jumps to 0 first.
     */
    public static void animateProperty(View view, String propertyName, float toValue) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, new float[]{0F, toValue});
        animator.setDuration(500L);
        animator.setTarget(view);
        animator.start();
    }

    /**
     * Fades the view in by taking alpha from 0 to 1 over the given duration in ms. A view that is
     * already visible first snaps to transparent.
     */
    public static void fadeIn(View view, long duration) {
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(view, "alpha", new float[]{0F, 1.0F});
        animator.setDuration(duration);
        animator.setTarget(view);
        animator.start();
    }

    /**
     * The outline is computed from the view's width and height each time the outline is requested,
     * so the rounded corners follow later resizes. The radius goes to setRoundRect unconverted, so
     * it is in pixels.
     */
    public final void clipRoundCorners(View view, final float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public final void getOutline(View target, Outline outline) {
                outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
            }
        });
        // Turning on clipping is what makes the rounded outline cut the view's content; without it
        // the outline only affects shadows.
        view.setClipToOutline(true);
    }

    /**
     * Passes val through AdUtils.snapToPixel and gives the result to TextView.setTextSize with the
     * given unit code; unit 1 is TypedValue.COMPLEX_UNIT_DIP. The card is used only to get a
     * Context.
     */
    public static void setTextSizeFromCard(AwardCardView cardView, float val, TextView textView, int unit) {
        Context ctx = cardView.getContext();
        float px = AdUtils.snapToPixel(ctx, val);
        textView.setTextSize(unit, px);
    }
}
