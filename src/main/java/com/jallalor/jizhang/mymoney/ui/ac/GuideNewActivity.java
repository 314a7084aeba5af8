/*
 * Shows the first-run guide as a swipeable pager with one indicator dot per page. onCreate hides
 * the system UI, inflates the layout and wires each view into a GuideUIModel1, which holds the
 * page views, adapter, dots and current index. The model is also the pager's page-change listener
 * and the start button's click listener, so all paging and start handling goes through it. Only
 * the last page gets the start button. onDestroy hands cleanup to the model's release before the
 * base class is destroyed.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jallalor.jizhang.mymoney.AppIntegrityChecker;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.GuideUIModel1;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.gu.GuideAdapter;

import java.util.ArrayList;

/**
 * 新手引导页面
 */
public class GuideNewActivity extends AppBaseActivity {

    /**
     * Created in onCreate, so it is null before then; onDestroy calls release on it.
     */
    public GuideUIModel1 guideModel;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.hideSystemUi(GuideNewActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.aj, null);
        setContentView(contentView);

        guideModel = new GuideUIModel1(GuideNewActivity.this);
        GuideUIModel1 tempGuide = guideModel;
        tempGuide.viewPager = contentView.findViewById(R.id.cy);
        tempGuide.dotContainer = (LinearLayout) contentView.findViewById(R.id.cw);
        tempGuide.launchLayout = contentView.findViewById(R.id.vr);
        ProgressBar progressBar = contentView.findViewById(R.id.vq);
        tempGuide.launchText = contentView.findViewById(R.id.vs);
        // The launch area starts with empty text and is made gone; nothing in this method shows it
        // again.
        tempGuide.launchText.setText("");
        SystemUtils.makeGone(tempGuide.launchLayout);
        tempGuide.pageViews = new ArrayList<>();
        LayoutInflater tempInflater = LayoutInflater.from(tempGuide.activity);
        int viewCount = tempGuide.pageLayouts.length;
        // One page is inflated per layout id in pageLayouts. With three ids, pages 0 to 2 are
        // built and only page 2 (viewCount - 1) gets the start button.
        for (int i = 0; i < viewCount; i++) {
            View viewItem = tempInflater.inflate(tempGuide.pageLayouts[i], null);
            if (i == viewCount - 1) {
                tempGuide.startButton = (Button) viewItem.findViewById(R.id.cx);
                tempGuide.startButton.setTag(tempGuide.startTag);
                // The model itself handles the click, and the tag set just before lets it
                // recognise this button.
                tempGuide.startButton.setOnClickListener(tempGuide);
            }
            tempGuide.pageViews.add(viewItem);
        }

        // The adapter is built only after the loop, so it receives the full page list.
        tempGuide.adapter = new GuideAdapter(tempGuide.pageViews);
        tempGuide.viewPager.setAdapter(tempGuide.adapter);
        tempGuide.viewPager.addOnPageChangeListener(tempGuide);
        // The debuggable check runs once during setup and does not depend on the pager.
        AppIntegrityChecker checkHelper = new AppIntegrityChecker(tempGuide.appContext);
        checkHelper.checkDebuggable();
        int dotCount = tempGuide.pageViews.size();
        tempGuide.dotViews = new ImageView[dotCount];
        // Dots are taken from the container's existing children by index, so the layout must hold
        // at least as many children as there are pages. Each dot starts disabled.
        for (int i = 0; i < dotCount; i++) {
            ImageView dot = (ImageView) tempGuide.dotContainer.getChildAt(i);
            dot.setEnabled(false);
            tempGuide.dotViews[i] = dot;
        }
        // the first dot marks the current page
        tempGuide.currentIndex = 0;
        // Index 0 is used directly, so pageLayouts must hold at least one layout.
        tempGuide.dotViews[0].setImageResource(R.drawable.rl);
    }

    @Override
    public void onDestroy() {
        // The model is released before super.onDestroy, while the activity is still valid.
        guideModel.release();
        super.onDestroy();
    }
}
