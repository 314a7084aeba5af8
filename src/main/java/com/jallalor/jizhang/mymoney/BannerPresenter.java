/*
 * The constructor reads the title, subtitle, failure and copied texts and the tab line drawable,
 * and creates a MemoryAwareView, all from the application context. The views, counts, invite code
 * and share link are not set in this class.
 */
package com.jallalor.jizhang.mymoney;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jallalor.jizhang.mymoney.cus.MarqueeTextSwitcher;

/** The invite-friends screen's views and state: invite code, success/failure counts per tab, share link. */
public class BannerPresenter extends ActivityHolder2 implements Releasable2 {
    public View inviteCodeLayout;
    public MarqueeTextSwitcher marqueeSwitcher;
    public Button actionButton;
    public TextView titleView;
    public TextView subtitleView;
    public TextView ctaView;
    public TextView closeView;
    public TextView hintView;
    public TextView secondaryButton;
    public BannerHolder bannerHolder;
    public long intervalMillis = 3000;
    public PermissionHelper adInfo;
    public MemoryAwareView adLoader;
    public Drawable iconDrawable;
    /** The tab shown: 1 successful invites, 2 failed ones. */
    public int displayIndex = 1;
    public int successCount;
    public int failCount;
    public String inviteCode;
    public String shareLink;
    public String titleText;
    public String subtitleText;
    public String hintText;
    public String copiedText;

    public BannerPresenter(AppCompatActivity activity) {
        super(activity);
        // appContext comes from ActivityHolder2, so the super call must run before these reads.
        Resources resources = appContext.getResources();
        titleText = resources.getString(R.string.hg);
        subtitleText = resources.getString(R.string.hh);
        hintText = resources.getString(R.string.settings_invite_failed);
        copiedText = resources.getString(R.string.settings_invite_copied);
        iconDrawable = ContextCompat.getDrawable(appContext, R.drawable.settings_tab_line);
        // adLoader is created here, unlike adInfo and bannerHolder, so release can call it without
        // a null check.
        adLoader = new MemoryAwareView(appContext);
    }

    @Override
    public void release() {
        // adInfo and bannerHolder are null until something sets them, so release checks each one
        // before closing the dialog or stopping the roll.
        if (adInfo != null) {
            UiHelper.dismissDialog(adInfo.dialog);
        }
        if (bannerHolder != null) {
            bannerHolder.release();
        }
        adLoader.release();
    }
}
