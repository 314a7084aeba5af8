/*
 * Builds an ad banner inside a ConstraintLayout and turns taps on it into events for a listener.
 * bind copies fields out of an AdInfo, creates the close button, and for empty, image or video
 * media types also creates the main image, badge and a button. Which button it creates depends on
 * the click-through type. It then lays these out for the chosen QyBannerStyle, with constraints
 * that point at view ids. onTouch stores the raw coordinates of the last ACTION_DOWN, and onClick
 * attaches them to the AdClickEvent it builds and passes to the ValueListener held weakly in
 * listenerRef.
 */
package com.jallalor.jizhang.mymoney;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.lang.ref.WeakReference;

/**
 * Acts as its own click and touch listener: bind registers this instance on its interactive
 * children and on itself, so every tap goes through onClick and onTouch below.
 */
public class BannerView extends ConstraintLayout
    implements View.OnClickListener, View.OnTouchListener, BannerBinder {

  /**
   * The layout params are fields so they stay reachable after bind; each style branch assigns only
   * the params it uses, and the others keep whatever an earlier bind left.
   */
  public ConstraintLayout.LayoutParams mainImageParams;  // 主图布局
  public ConstraintLayout.LayoutParams titleParams;  // 文案标题布局
  public ConstraintLayout.LayoutParams nameParams;  // 公司名布局
  public ConstraintLayout.LayoutParams badgeParams;  // 角标布局
  public ConstraintLayout.LayoutParams iconParams;  // icon布局
  public ConstraintLayout.LayoutParams buttonParams;  // 按钮布局
  public ConstraintLayout.LayoutParams guidelineParams;  // 辅助线布局
  public ConstraintLayout.LayoutParams closeParams;  // 关闭按钮布局
  public QYNiceImageView iconView = null; // ICON view
  public TextView titleView = null; // 文案标题
  /**
   * Declared as View, but addMainImage always creates a QYNiceImageView, and the casts there
   * depend on that.
   */
  public View mainImageView = null; // 主图
  public ImageView badgeView = null; //角标
  public TextView nameView = null; // 公司名
  public Guideline guideline = null; // 辅助线
  /**
   * Only set when the click-through type is DIRECT_DOWNLOAD; bind resets it to null first, and
   * onClick checks it for null before reading its state.
   */
  public DownloadButtonView downloadButton = null; // 点击下载按钮
  public TextView downloadTextView = null; // 按钮文本
  public ImageView closeButton = null; //关闭按钮
  /**
   * Read only inside bind, so it must be set before bind to decide whether the close button is
   * added and where the button is anchored.
   */
  public boolean showClose = true;
  /**
   * Raw screen coordinates of the last ACTION_DOWN seen by onTouch; onClick copies them into the
   * next click event.
   */
  public float touchX = 0;
  public float touchY = 0;

  /**
   * Held weakly so the banner does not keep the listener alive; every dispatch checks both the
   * reference and its referent, and drops the event when either is null. Nothing in this class
   * assigns it.
   */
  public WeakReference<ValueListener> listenerRef; // 事件监听
  /**
   * The remaining fields are all filled in by bind from this AdInfo and the style, and are read
   * later while the children are laid out.
   */
  public AdInfo adInfo; // 广告数据
  public QyBannerStyle style;// Banner 样式
  public String imageUrl; // 主图
  public String title; // 文案标题
  public String adName; // 公司名
  public String iconUrl;
  public String desc; // 按钮文本
  public String apkName;
  public String packageName; // apk包名
  public String mediaType; // 媒体类型
  /**
   * Selects the button: DIRECT_DOWNLOAD creates downloadButton, UNKNOWN creates none, and any
   * other value creates downloadTextView.
   */
  public ActionType clickThroughType; // 点击响应

  public BannerView(@NonNull Context context) {
    super(context);
  }

  /**
   * The cast unboxes the argument, so anything but an Integer throws ClassCastException and null
   * throws NullPointerException before the listener is reached.
   */
  @Override public final void onIndexChanged(Object index) {
    int index1 = (int) index;
    WeakReference<ValueListener> listenerWeakReference = listenerRef;
    if (listenerWeakReference != null) {
      ValueListener listener = listenerWeakReference.get();
      if (listener != null) {
        listener.onIndexChanged(index1);
      }
    }
  }

  /**
   * Must run after imageUrl is set, since the URL is passed to the view here; bind calls it after
   * copying adInfo.imageUrl.
   */
  public void addMainImage() {
    mainImageView = new QYNiceImageView (getContext());
    // Every style's constraints refer to this id (qy_banner_core) to place the title, badge, close
    // button and button around the image.
    mainImageView.setId(IdRes.qy_banner_core);
    ((QYNiceImageView) mainImageView).a(this);
    ((QYNiceImageView) mainImageView).a(imageUrl);
    ((QYNiceImageView) mainImageView)
        .setScaleType(ImageView.ScaleType.FIT_CENTER);

  }

  /**
   * The returned string is used as the constraint dimensionRatio; every main-image params that
   * uses it has width and height 0, so the ratio decides the image size.
   */
  public String getImageRatio() {
    return style.getImageRadio();
  }

  /**
   * Only detaches the children; the view and params fields still point at the old objects until
   * the next bind replaces them.
   */
  public void clearViews() {
    removeAllViews();
  }

  /**
   * The close button is checked first; every other view, including the banner itself, produces an
   * ordinary click event.
   */
  @Override public void onClick(View view) {
    if (view == closeButton) { //关闭按钮
      // No event is sent on the tap itself; a negative-feedback event goes out only if the user
      // selects something in the popup.
      FeedbackPopup popup = new FeedbackPopup(getContext()); //弹出一个反馈窗口
      popup.listener = new FeedbackPopup.FeedbackListener() {
        @Override public final void onSelected() {
          AdClickEvent.ClickEventBuilder builder = new AdClickEvent.ClickEventBuilder(); //生成负反馈事件
          // Only the control type is set, so this event carries no touch point or click area.
          builder.controlType = ControlType.NEGATIVE;
          AdClickEvent event = builder.build();
          WeakReference<ValueListener> listenerWeakReference = listenerRef;
          if (listenerWeakReference != null) {
            ValueListener listener = listenerWeakReference.get();
            if (listener != null) {
              listener.onEvent(event);
            }
          }
        }
      };
      // The popup is anchored to the close button so it appears next to it.
      popup.showAbove(closeButton);
      // Returning here keeps a close tap from also being reported as a normal click.
      return;
    }
    //判断当前触发的组件是否为按钮
    ControlType type = downloadButton == view || downloadTextView == view
            ? ControlType.BUTTON
            : getClickArea(view);
    //生成点击事件
    AdClickEvent.ClickEventBuilder builder = new AdClickEvent.ClickEventBuilder();
    // The type is BUTTON when the tap came from either kind of button; for any other view,
    // getClickArea decides, and it returns GRAPHIC unless overridden.
    builder.controlType = type;
    // The click area is worked out from the tapped view itself, separately from the control type.
    builder.clickArea = ClickAreaUtils.getArea(view);
    // Uses the coordinates of the last ACTION_DOWN; a click that was not preceded by a touch this
    // class saw carries the previous values, starting at 0,0.
    builder.setTouchPoint(touchX, touchY);
    AdClickEvent event = builder.build();
    //设置下载相关，业务参数
    if (downloadButton != null) {
      // When downloadButton.s is 5, eventType becomes 1 and downloadStatus is copied from
      // downloadButton.t; any other nonzero value sets eventType 2; 0 leaves what build()
      // produced.
      if (downloadButton.s == 5) {
        event.eventType = 1;
        event.downloadStatus = downloadButton.t;
      } else if (downloadButton.s != 0) {
        event.eventType = 2;
      }
    }
    // Same null checks as the other dispatch paths: a cleared or absent listener means the click
    // is silently dropped.
    WeakReference<ValueListener> listenerWeakReference = listenerRef;
    if (listenerWeakReference != null) {
      ValueListener listener = listenerWeakReference.get();
      if (listener != null) {
        listener.onEvent(event);
      }
    }
  }

  /**
   * Returning true consumes the gesture, and returning false lets normal click handling continue
   * to onClick.
   */
  @Override public boolean onTouch(View view, MotionEvent event) {
    WeakReference<ValueListener> listenerWeakReference = listenerRef;
    if (listenerWeakReference == null) {
      // With no listener reference set, every touch is consumed, so no click reaches onClick.
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      // Move events are consumed and never update the stored coordinates.
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Raw coordinates are relative to the screen, not this view; a press at screen x=300, y=900
      // stores 300 and 900 whatever the banner's position.
      touchX = event.getRawX();
      touchY = event.getRawY();
    }
    // Returning false for down and up lets the view's own click detection run, which ends in
    // onClick.
    return false;
  }

  /**
   * 获取点击区域类型，默认视为图片区域
   *
   * @param view 当前点击事件的view
   * @return 点击区域类型
   */
  public ControlType getClickArea(View view) {
    // Subclasses can override this to tell areas apart; here every non-button tap counts as the
    // graphic.
    return ControlType.GRAPHIC;
  }

  /**
   * 根据广告数据和样式创建并布局banner内的各个视图
   *
   * @param adInfo1 广告数据
   * @param bannerStyle banner样式
   */
  @SuppressLint("ClickableViewAccessibility")
  public void bind(AdInfo adInfo1, QyBannerStyle bannerStyle) {
        // Set first because the children constrain themselves to this id (qy_banner_view) as their
        // container.
        setId(IdRes.qy_banner_view); //banner id
        adInfo = adInfo1; //广告数据
        style = bannerStyle; // 样式
        imageUrl = adInfo.imageUrl; // 主图
        mediaType = adInfo.getRenderType(); // 媒体类型
        desc = adInfo.getButtonText(); // 按钮文本
        // optString yields an empty string when the key is missing, so title is not null from this
        // source.
        title = adInfo.getExtraJsonOrEmpty().optString("title"); // 标题
        adName = adInfo.advertiserName; // 公司名
        iconUrl = adInfo.iconUrl; // 公司图标
        packageName = adInfo.packageName; // app包名
        clickThroughType = adInfo.clickThroughType; // 点击响应
        apkName = adInfo.getExtraJsonOrEmpty().optString("apkName"); //apk 名字
        // Cleared so that a banner rebound to a non-download ad does not keep the old button,
        // which onClick would otherwise read.
        downloadButton = null;

        // close view
        //初始化关闭按钮
        closeButton = new ImageView(getContext());
        // Other views anchor to this id (qy_banner_close_icon); in the TITLEABOVE and TITLEBELOW
        // styles the button sits to its left when showClose is true.
        closeButton.setId(IdRes.qy_banner_close_icon); //id
        closeButton.setImageResource(ResourceIds.qy_close_black); //关闭按钮 icon
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The close button gets only a click listener, not the touch listener, so tapping it does
        // not update touchX and touchY.
        closeButton.setOnClickListener(this); // 点击监听
        //mediaType为空，或者为image、video
        //图片/视频广告
        if (TextUtils.isEmpty(mediaType)
                || mediaType.equals("image")
                || mediaType.equals("video")) {
            // main image view
            //主图
            addMainImage();

            //init ad badge
            badgeView = new ImageView(getContext());
            // These views are only built for empty, image or video media types; for any other type
            // the banner gets no children, but it still gets the listeners at the end of bind.
            badgeView.setId(IdRes.qy_ad_badge);
            badgeView.setImageResource(ResourceIds.qy_ad_icon);
            badgeView.setScaleType(ImageView.ScaleType.FIT_XY);

            //直接下载,添加下载按钮
            if (ActionType.DIRECT_DOWNLOAD.equals(clickThroughType)) {
                // Fixed at 85 by 30 dp, the same size as the text button in the other branch.
                downloadButton = new DownloadButtonView(getContext());
                downloadButton.setId(IdRes.qy_banner_download_btn);
                downloadButton.setWidth(AdUtils.dpToPx(getContext(), 85));
                downloadButton.setHeight(AdUtils.dpToPx(getContext(), 30));
                downloadButton.D = 12.0F;
                downloadButton.v = true;
                //下载按钮控制对象
                DownloadButtonController controller =
                        new DownloadButtonController(downloadButton, null);
                // The controller is bound with the package and apk names before it is attached to
                // the button.
                controller.bind(packageName, apkName);
                downloadButton.x = controller;
                // Both listeners are needed: touch records the press position and click then
                // builds the event.
                downloadButton.setOnClickListener(this);
                downloadButton.setOnTouchListener(this);
            }
            //点击跳转
            else if (!ActionType.UNKNOWN.equals(clickThroughType)) { //点击跳转
                // Reuses the download button's id so that constraints naming
                // qy_banner_download_btn work for either kind of button; only one of the two is
                // ever created per bind.
                downloadTextView = new TextView(getContext());
                downloadTextView.setId(IdRes.qy_banner_download_btn);
                downloadTextView.setBackground(
                        ContextCompat.getDrawable(getContext(), ResourceIds.qy_player_button_corners_bg));

                downloadTextView.setTextColor(
                        ContextCompat.getColor(getContext(), ColorRes.qy_player_btn_text_color));
                // The button text comes from the AdInfo's button text read in bind.
                downloadTextView.setText(desc);
                downloadTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AdUtils.snapToPixel(getContext(), 12));
                downloadTextView.setGravity(Gravity.CENTER);
                downloadTextView.setWidth(AdUtils.dpToPx(getContext(), 85)); // 按钮宽度
                downloadTextView.setHeight(AdUtils.dpToPx(getContext(), 30)); // 按钮高度
                downloadTextView.setOnClickListener(this);
                downloadTextView.setOnTouchListener(this);
            }
          //下面的代码是加载布局
            Logger2.log("ssp_BannerView", "wrapper banner," +
              "click through:", clickThroughType, ",style:", style);
            // Switching on an enum throws NullPointerException if style is null, so bind needs a
            // non-null style for these media types.
            switch (style) {
                // Icon and title sit in a row above the image, and the ad label, advertiser name,
                // button and close sit in a row below it.
                case QYBANNER_TITLEABOVE:
                    //logo
                    iconView = new QYNiceImageView(getContext());
                    iconView.setId(IdRes.qy_banner_icon);
                    iconView.a(iconUrl);
                    iconView.f = true;
                    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // A blank icon URL hides the icon with GONE, so the title's goneLeftMargin
                    // applies instead of its usual left margin.
                    iconView.setVisibility(AdUtils.isNullOrBlank(iconUrl)? GONE: VISIBLE);

                    // 36 dp square; together with the 10 dp top and bottom margins this row is 56
                    // dp tall.
                    int dp = AdUtils.dpToPx(getContext(), 36);
                    iconParams = new Constraints.LayoutParams(dp, dp);
                    iconParams.topToTop = IdRes.qy_banner_view;
                    iconParams.bottomToTop = IdRes.qy_banner_core;
                    iconParams.leftToLeft = IdRes.qy_banner_view;
                    iconParams.leftMargin = AdUtils.dpToPx(getContext(), 12);
                    iconParams.topMargin = AdUtils.dpToPx(getContext(), 10);
                    iconParams.bottomMargin = AdUtils.dpToPx(getContext(), 10);
                    addView(iconView, iconParams);

                    //标题
                    titleView = new TextView(getContext());
                    titleView.setId(IdRes.qy_banner_title);
                    titleView.setText(title);
                    titleView.setTextColor(Color.BLACK);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AdUtils.snapToPixel(getContext(), 14));
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setSingleLine();
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setVisibility((AdUtils.isNullOrBlank(title))? GONE: VISIBLE);

                    titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    titleParams.topToTop = IdRes.qy_banner_view;
                    titleParams.bottomToTop = IdRes.qy_banner_core;
                    titleParams.startToEnd = IdRes.qy_banner_icon;
                    titleParams.endToEnd = IdRes.qy_banner_view;
                    titleParams.leftMargin = AdUtils.dpToPx(getContext(), 8);
                    // The 74 dp right margin keeps the title clear of the banner's right edge.
                    titleParams.rightMargin = AdUtils.dpToPx(getContext(), 74);
                    // Used instead of the 8 dp left margin when the icon is GONE, which keeps the
                    // title 12 dp from the edge.
                    titleParams.goneLeftMargin = AdUtils.dpToPx(getContext(), 12);
                    addView(titleView, titleParams);

                    //banner 图片或视频
                    mainImageParams = new Constraints.LayoutParams(0,0);
                    // The ratio together with the zero width and height makes the image height
                    // follow its width.
                    mainImageParams.dimensionRatio = getImageRatio(); //横纵比, 确保图片宽和高的比例， 保证图片不变形。宽高必有一个是0
                    mainImageParams.leftToLeft = IdRes.qy_banner_view;
                    mainImageParams.rightToRight = IdRes.qy_banner_view;
                    mainImageParams.topToTop = IdRes.qy_banner_view;
                    // Example: with both the icon and the title GONE the image starts at the top
                    // (0 dp); otherwise it starts 56 dp down, which is 10 + 36 + 10 for the icon
                    // row.
                    int topPadding = (iconView.getVisibility() == GONE && titleView.getVisibility() == GONE)? 0: 56;
                    mainImageParams.topMargin = AdUtils.dpToPx(getContext(), topPadding);
                    addView(mainImageView, mainImageParams);

                    //广告角标
                    TextView bannerTextView = new TextView(getContext());
                    // A text label is used here instead of badgeView, which this style never adds.
                    bannerTextView.setText("广告");
                    bannerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AdUtils.snapToPixel(getContext(), 12));
                    bannerTextView.setId(IdRes.qy_ad_badge_text);
                    // An opaque grey given as ARGB; the advertiser name below uses the same
                    // colour.
                    bannerTextView.setTextColor(0xFF6D7380);
                    bannerTextView.getPaint().setFakeBoldText(true);

                    Constraints.LayoutParams adLp = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    adLp.topToBottom = IdRes.qy_banner_core;
                    adLp.leftToLeft = IdRes.qy_banner_view;
                    adLp.bottomToBottom = IdRes.qy_banner_view;
                    adLp.leftMargin = AdUtils.dpToPx(getContext(), 12);
                    addView(bannerTextView, adLp);

                    //公司名
                    nameView = new TextView(getContext());
                    nameView.setId(IdRes.qy_banner_name);
                    nameView.setText(adName);
                    nameView.setTextColor(0xFF6D7380);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AdUtils.snapToPixel(getContext(), 12));
                    nameView.getPaint().setFakeBoldText(true);
                    nameView.setSingleLine();
                    nameView.setEllipsize(TextUtils.TruncateAt.END);
                    // Unlike the icon and the title, the name is only hidden, and its visibility
                    // does not feed into any margin calculation.
                    if (AdUtils.isNullOrBlank(adName)) {
                        nameView.setVisibility(GONE);
                    }

                    nameParams = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The name fills the space between the ad label and the button, with a width
                    // of 0 so it ellipsizes inside that span.
                    nameParams.leftToRight = IdRes.qy_ad_badge_text;
                    nameParams.rightToLeft = IdRes.qy_banner_download_btn;
                    nameParams.topToBottom = IdRes.qy_banner_core;
                    nameParams.bottomToBottom = IdRes.qy_banner_view;
                    nameParams.leftMargin = AdUtils.dpToPx(getContext(), 9);
                    nameParams.goneLeftMargin = AdUtils.dpToPx(getContext(), 12);
                    addView(nameView, nameParams);

                    //关闭按钮
                    if (showClose) {
                        // A 15 dp square pinned to the right edge in the row below the image.
                        closeParams =
                                new Constraints.LayoutParams(AdUtils.dpToPx(getContext(), 15), AdUtils.dpToPx(getContext(), 15));
                        closeParams.topToBottom = IdRes.qy_banner_core;
                        closeParams.rightToRight = IdRes.qy_banner_view;
                        closeParams.bottomToBottom = IdRes.qy_banner_view;
                        closeParams.rightMargin = AdUtils.dpToPx(getContext(), 10);
                        addView(closeButton, closeParams);
                    }

                    //下载按钮
                    buttonParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    buttonParams.topToBottom = IdRes.qy_banner_core;
                    buttonParams.bottomToBottom = IdRes.qy_banner_view;
                    // With the close button shown, the button sits just to its left; otherwise it
                    // goes to the banner's right edge.
                    if (showClose) {
                        buttonParams.rightToLeft = IdRes.qy_banner_close_icon;
                    } else {
                        buttonParams.rightToRight = IdRes.qy_banner_view;
                    }

                    buttonParams.topMargin = AdUtils.dpToPx(getContext(), 8);
                    buttonParams.bottomMargin = AdUtils.dpToPx(getContext(), 8);
                    buttonParams.rightMargin = AdUtils.dpToPx(getContext(), 10);

                    // Adds whichever button bind created, and adds none for UNKNOWN.
                    if (ActionType.DIRECT_DOWNLOAD.equals(clickThroughType)) {
                        addView(downloadButton, buttonParams);
                    } else if (!ActionType.UNKNOWN.equals(clickThroughType)) {
                        addView(downloadTextView, buttonParams);
                    }

                    break;
                // The image fills the banner, and the badge, title and close button are drawn over
                // it.
                case QYBANNER_TITLEIN:

                    mainImageParams = new Constraints.LayoutParams(0, 0);
                    mainImageParams.topToTop = IdRes.qy_banner_view;
                    mainImageParams.leftToLeft = IdRes.qy_banner_view;
                    mainImageParams.rightToRight = IdRes.qy_banner_view;
                    mainImageParams.bottomToBottom = IdRes.qy_banner_view;
                    mainImageParams.dimensionRatio = getImageRatio();
                    addView(mainImageView, mainImageParams);

                    badgeParams = new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The badge is anchored to the image's top-left corner, 5 dp in.
                    badgeParams.leftToLeft = IdRes.qy_banner_core;
                    badgeParams.topToTop = IdRes.qy_banner_core;
                    badgeParams.topMargin = AdUtils.dpToPx(getContext(), 5);
                    badgeParams.leftMargin = AdUtils.dpToPx(getContext(), 5);
                    addView(badgeView, badgeParams);

                    titleView = new TextView(getContext());
                    titleView.setId(IdRes.qy_banner_title);
                    titleView.setText(title);
                    // White text because the title is drawn over the image near its bottom edge.
                    titleView.setTextColor(Color.WHITE);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AdUtils.snapToPixel(getContext(), 16));
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setSingleLine();
                    titleView.setEllipsize(TextUtils.TruncateAt.END);

                    titleParams = new Constraints.LayoutParams( 0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    titleParams.leftToLeft = IdRes.qy_banner_core;
                    titleParams.rightToRight = IdRes.qy_banner_core;
                    titleParams.bottomToBottom = IdRes.qy_banner_core;
                    titleParams.leftMargin = AdUtils.dpToPx(getContext(), 12);
                    // The 60 dp right margin keeps the title clear of the image's right edge.
                    titleParams.rightMargin = AdUtils.dpToPx(getContext(), 60);
                    titleParams.bottomMargin = AdUtils.dpToPx(getContext(), 7);
                    addView(titleView, titleParams);

                    if (showClose) {
                        closeParams = new Constraints.LayoutParams(AdUtils.dpToPx(getContext(), 15), AdUtils.dpToPx(getContext(), 15));
                        // The close button sits in the image's top-right corner, 5 dp in.
                        closeParams.rightToRight = IdRes.qy_banner_core;
                        closeParams.topToTop = IdRes.qy_banner_core;
                        closeParams.topMargin = AdUtils.dpToPx(getContext(), 5);
                        closeParams.rightMargin = AdUtils.dpToPx(getContext(), 5);
                        addView(closeButton, closeParams);
                    }

                    // The download button is added as GONE without layout params, so it is never
                    // shown, but downloadButton stays non-null and onClick still reads its state;
                    // the text button is not added in this style.
                    if (ActionType.DIRECT_DOWNLOAD.equals(clickThroughType)) {
                        downloadButton.setVisibility(GONE);
                        addView(downloadButton);
                    }

                    break;
                // The image sits at the top with 12 dp margins, and below it a vertical guideline
                // splits the title and name on the left from the button and close button on the
                // right.
                case QYBANNER_TITLEBELOW:
                    mainImageParams = new Constraints.LayoutParams(0, 0);
                    mainImageParams.leftToLeft = IdRes.qy_banner_view;
                    mainImageParams.rightToRight = IdRes.qy_banner_view;
                    mainImageParams.topToTop = IdRes.qy_banner_view;
                    mainImageParams.topMargin = AdUtils.dpToPx(getContext(), 12);
                    mainImageParams.leftMargin = AdUtils.dpToPx(getContext(), 12);
                    mainImageParams.rightMargin = AdUtils.dpToPx(getContext(), 12);
                    mainImageParams.dimensionRatio = getImageRatio();
                    addView(mainImageView, mainImageParams);

                    guideline = new Guideline(getContext());
                    guideline.setId(IdRes.qy_banner_title_btn_guideline_v);
                    guidelineParams = new Constraints.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The guideline is constrained to IdRes.parent here, while the other views use
                    // the banner's own id.
                    guidelineParams.rightToRight = IdRes.parent;
                    guidelineParams.leftToLeft = IdRes.parent;
                    // The guideline is placed at 60% of the width; on a 360 dp wide banner it sits
                    // at 216 dp.
                    guidelineParams.guidePercent = 0.60f;
                    guidelineParams.orientation = LayoutParams.VERTICAL;
                    addView(guideline, guidelineParams);

                    titleView = new TextView(getContext());
                    titleView.setId(IdRes.qy_banner_title);
                    titleView.setText(title);
                    titleView.setTextColor(Color.BLACK);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AdUtils.snapToPixel(getContext(), 14));
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setSingleLine();
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setVisibility(AdUtils.isNullOrBlank(title) ? View.GONE : View.VISIBLE);

                    titleParams = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    titleParams.topToBottom = IdRes.qy_banner_core;
                    titleParams.startToStart = IdRes.qy_banner_core;
                    // The title ends at the guideline and is ellipsized if it runs past it.
                    titleParams.endToStart = IdRes.qy_banner_title_btn_guideline_v;
                    titleParams.topMargin = AdUtils.dpToPx(getContext(), 7);
                    addView(titleView, titleParams);

                    nameView = new TextView(getContext());
                    nameView.setId(IdRes.qy_banner_name);
                    // The field is overwritten with the prefixed text; bind reloads adName from
                    // adInfo on every call, so the prefix is not added twice. A null name gives
                    // just the prefix and two spaces.
                    adName = "广告  " + (adName == null ? "" : adName);
                    nameView.setText(adName);
                    nameView.setTextColor(Color.GRAY);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AdUtils.snapToPixel(getContext(), 12));
                    nameView.getPaint().setFakeBoldText(true);
                    nameView.setSingleLine();
                    nameView.setEllipsize(TextUtils.TruncateAt.END);

                    nameParams = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nameParams.startToStart = IdRes.qy_banner_core;
                    nameParams.topToBottom = IdRes.qy_banner_title;
                    nameParams.bottomToBottom = IdRes.qy_banner_view;
                    nameParams.rightToLeft = IdRes.qy_banner_title_btn_guideline_v;
                    // When the title is GONE the name keeps 7 dp from the image, the same gap the
                    // title would have had.
                    nameParams.goneTopMargin = AdUtils.dpToPx(getContext(), 7);
                    nameParams.topMargin = AdUtils.dpToPx(getContext(), 2);
                    nameParams.bottomMargin = AdUtils.dpToPx(getContext(), 7);
                    addView(nameView, nameParams);

                    if (showClose) {
                        closeParams = new Constraints.LayoutParams(AdUtils.dpToPx(getContext(), 15), AdUtils.dpToPx(getContext(), 15));
                        closeParams.topToBottom = IdRes.qy_banner_core;
                        closeParams.rightToRight = IdRes.qy_banner_view;
                        closeParams.bottomToBottom = IdRes.qy_banner_view;
                        closeParams.rightMargin = AdUtils.dpToPx(getContext(), 10);
                        addView(closeButton, closeParams);
                    }

                    // Width 0 with only a right-side constraint; the button is placed to the left
                    // of the close button or at the banner's right edge.
                    buttonParams = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    buttonParams.topToBottom = IdRes.qy_banner_core;
                    buttonParams.bottomToBottom = IdRes.qy_banner_view;
                    if (showClose) {
                        buttonParams.rightToLeft = IdRes.qy_banner_close_icon;
                    } else {
                        buttonParams.rightToRight = IdRes.qy_banner_view;
                    }
                    buttonParams.rightMargin = AdUtils.dpToPx(getContext(), 10);

                    // Same choice of button as in the other styles; UNKNOWN adds no button.
                    if (ActionType.DIRECT_DOWNLOAD.equals(clickThroughType)) {
                        addView(downloadButton, buttonParams);
                    } else if (!ActionType.UNKNOWN.equals(clickThroughType)) {
                        addView(downloadTextView, buttonParams);
                    }

                    break;

                // The layout depends on the template name: banner_pic uses the whole image, and
                // any other name (or null) gets a thumbnail strip.
                case QYBANNER_STRIP:
                    // banner_pic 模板使用整图布局
                    if (TextUtils.equals("banner_pic", adInfo.templateName)) {
                        mainImageParams = new Constraints.LayoutParams(0, 0);
                        mainImageParams.topToTop = IdRes.qy_banner_view;
                        mainImageParams.leftToLeft = IdRes.qy_banner_view;
                        mainImageParams.rightToRight = IdRes.qy_banner_view;
                        mainImageParams.bottomToBottom = IdRes.qy_banner_view;
                        mainImageParams.dimensionRatio = getImageRatio();
                        // Same full-image layout as the default case: the image fills the banner
                        // at the style's ratio.
                        addView(mainImageView, mainImageParams);

                        badgeParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        badgeParams.leftToLeft = IdRes.qy_banner_core;
                        badgeParams.topToTop = IdRes.qy_banner_core;
                        badgeParams.topMargin = AdUtils.dpToPx(getContext(), 5);
                        badgeParams.leftMargin = AdUtils.dpToPx(getContext(), 5);
                        addView(badgeView, badgeParams);

                        if (showClose) {
                            closeParams = new Constraints.LayoutParams(AdUtils.dpToPx(getContext(), 15), AdUtils.dpToPx(getContext(), 15));
                            closeParams.rightToRight = IdRes.qy_banner_core;
                            closeParams.topToTop = IdRes.qy_banner_core;
                            closeParams.rightMargin = AdUtils.dpToPx(getContext(), 5);
                            closeParams.topMargin = AdUtils.dpToPx(getContext(), 5);
                            addView(closeButton, closeParams);
                        }

                        if (ActionType.DIRECT_DOWNLOAD.equals(clickThroughType)) {
                            // As in the full-image styles, the download button is kept in the view
                            // tree but GONE.
                            downloadButton.setVisibility(GONE);
                            addView(downloadButton);
                        }

                    } else {
                        // A 5 dp gap shared by all views in the strip.
                        int margin = AdUtils.dpToPx(getContext(), 5);

                        titleView = new TextView(getContext());
                        titleView.setId(IdRes.qy_banner_title);
                        titleView.setText(title);
                        titleView.setTextColor(Color.BLACK);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AdUtils.snapToPixel(getContext(), 14));
                        titleView.getPaint().setFakeBoldText(true);
                        titleView.setEllipsize(TextUtils.TruncateAt.END);
                        // The title always takes two lines of height, so the strip height does not
                        // depend on the length of the title.
                        titleView.setLines(2);
                        // INVISIBLE rather than GONE keeps the title's space between the thumbnail
                        // and the button even when there is no title.
                        titleView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);

                        // A fixed 100 by 50 dp thumbnail, vertically centred at the start of the
                        // strip.
                        mainImageParams = new Constraints.LayoutParams(
                                AdUtils.dpToPx(getContext(), 100), AdUtils.dpToPx(getContext(), 50));
                        mainImageParams.bottomToBottom = IdRes.qy_banner_view;
                        mainImageParams.topToTop = IdRes.qy_banner_view;
                        mainImageParams.startToStart = IdRes.qy_banner_view;
                        mainImageParams.leftMargin = margin;
                        mainImageParams.bottomMargin = margin;
                        mainImageParams.topMargin = margin;
                        addView(mainImageView, mainImageParams);

                        // A fixed 70 by 36 dp button with an 18 dp right margin.
                        buttonParams = new Constraints.LayoutParams(
                                AdUtils.dpToPx(getContext(), 70), AdUtils.dpToPx(getContext(), 36));
                        buttonParams.topToTop = IdRes.qy_banner_view;
                        buttonParams.bottomToBottom = IdRes.qy_banner_view;
                        buttonParams.endToEnd = IdRes.qy_banner_view;
                        // The button and the title point at each other, so the title takes
                        // whatever width is left between the thumbnail and the button.
                        buttonParams.startToEnd = IdRes.qy_banner_title;
                        buttonParams.topMargin = margin;
                        buttonParams.bottomMargin = margin;
                        buttonParams.leftMargin = margin;
                        buttonParams.rightMargin = AdUtils.dpToPx(getContext(), 18);

                        if (ActionType.DIRECT_DOWNLOAD.equals(clickThroughType)) {
                            addView(downloadButton, buttonParams);
                        } else if (!ActionType.UNKNOWN.equals(clickThroughType)) {
                            addView(downloadTextView, buttonParams);
                        }

                        titleParams = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        titleParams.topToTop = IdRes.qy_banner_view;
                        titleParams.bottomToBottom = IdRes.qy_banner_view;
                        titleParams.startToEnd = IdRes.qy_banner_core;
                        titleParams.endToStart = IdRes.qy_banner_download_btn;
                        titleParams.topMargin = margin;
                        titleParams.bottomMargin = margin;
                        titleParams.leftMargin = margin;
                        titleParams.rightMargin = margin;
                        addView(titleView, titleParams);

                        // Unlike the full-image layouts, the badge sits at the banner's
                        // bottom-left corner with no margin.
                        badgeParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        badgeParams.startToStart = IdRes.qy_banner_view;
                        badgeParams.bottomToBottom = IdRes.qy_banner_view;
                        addView(badgeView, badgeParams);

                        if (showClose) {
                            closeParams = new Constraints.LayoutParams(AdUtils.dpToPx(getContext(), 15), AdUtils.dpToPx(getContext(), 15));
                            // Here the close button sits in the banner's top-right corner rather
                            // than the image's.
                            closeParams.rightToRight = IdRes.qy_banner_view;
                            closeParams.topToTop = IdRes.qy_banner_view;
                            closeParams.topMargin = margin;
                            closeParams.rightMargin = margin;
                            addView(closeButton, closeParams);
                        }
                    }
                    break;

                // Any other style uses the full-image layout with the badge and close button drawn
                // over the image and no title.
                default:
                    mainImageParams = new ConstraintLayout.LayoutParams(0, 0);
                    mainImageParams.topToTop = IdRes.qy_banner_view;
                    mainImageParams.leftToLeft = IdRes.qy_banner_view;
                    mainImageParams.rightToRight = IdRes.qy_banner_view;
                    mainImageParams.bottomToBottom = IdRes.qy_banner_view;
                    mainImageParams.dimensionRatio = getImageRatio();
                    addView(mainImageView, mainImageParams);

                    badgeParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    badgeParams.leftToLeft = IdRes.qy_banner_core;
                    badgeParams.topToTop = IdRes.qy_banner_core;
                    badgeParams.topMargin = AdUtils.dpToPx(getContext(), 5);
                    badgeParams.leftMargin = AdUtils.dpToPx(getContext(), 5);
                    addView(badgeView, badgeParams);

                    if (showClose) {
                        closeParams = new Constraints.LayoutParams(AdUtils.dpToPx(getContext(), 15), AdUtils.dpToPx(getContext(), 15));
                        closeParams.rightToRight = IdRes.qy_banner_core;
                        closeParams.topToTop = IdRes.qy_banner_core;
                        closeParams.topMargin = AdUtils.dpToPx(getContext(), 5);
                        closeParams.rightMargin = AdUtils.dpToPx(getContext(), 5);
                        addView(closeButton, closeParams);
                    }

                    if (ActionType.DIRECT_DOWNLOAD.equals(clickThroughType)) {
                        downloadButton.setVisibility(GONE);
                        addView(downloadButton);
                    }
                    break;
            }

        }
        // Registered for every media type; taps on the banner background reach onClick with this
        // view, and getClickArea decides their type.
        setOnTouchListener(this);
        setOnClickListener(this);

    }
}
