/*
 * Holds view references for an about screen and builds its display strings once, in the
 * constructor, from the activity's resources. These are a version prefix, feedback text, privacy
 * text and a version line. The version line is made by passing the R.string.bx text through
 * AppUtils.formatArg and filling the result into the R.string.rt template.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.ui.ac.AboutActivity;

public class AboutPresenter implements Releasable2 {

    public Activity activity;
    public ConstraintLayout layoutFirst;
    public ConstraintLayout layoutSecond;
    public ConstraintLayout layoutThird;
    public TextView titleView;


    public String versionText;
    public String feedbackText;
    public String privacyText;
    public String versionPrefix;
    public String tag = new String(new byte[]{86});


    /**
     * The activity must be non-null, because its resources are read at once. The strings are
     * stored a single time and keep the values first resolved.
     */
    public AboutPresenter(AboutActivity activity) {
        this.activity = activity;
        activity.getApplicationContext();
        Resources resources = this.activity.getResources();
        versionPrefix = resources.getString(R.string.fm);

        String versionName = AppUtils.formatArg(resources.getString(R.string.bx));
        versionText =  AppUtils.formatString(resources,R.string.rt,versionName);
        feedbackText = resources.getString(R.string.qy);
        privacyText = resources.getString(R.string.yf);
    }


    @Override
    public void release() {
        CacheUtils.process(this);
    }
}
