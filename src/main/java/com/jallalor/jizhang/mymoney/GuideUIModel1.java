package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.jallalor.jizhang.mymoney.gu.GuideAdapter;

import java.util.List;

/**
 * The guide pages (GuideNewActivity binds the views): the dot of the current page shows
 * R.drawable.rl; the start button on the last page marks the guide as shown, shows the launch area
 * and then goes on with the start's routing (login check, ad init, login or splash screen).
 */
public class GuideUIModel1 implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Told, from the main looper, once the start button was pressed and the launch area shows.
     */
    public interface UpdateListener {
        void onUpdate(GuideUIModel1 model);
    }

    public AppCompatActivity activity;
    public Context appContext;
    public ViewPager viewPager;
    public LinearLayout dotContainer;
    public View launchLayout;
    public TextView launchText;
    public List<View> pageViews;
    public int[] pageLayouts = new int[]{R.layout.start_guide_1, R.layout.start_guide_2, R.layout.start_guide_3};
    public Button startButton;
    public final Object startTag = "start";
    public GuideAdapter adapter;
    public ImageView[] dotViews;
    public int currentIndex;
    public Handler handler;
    public UpdateListener updateListener;

    public GuideUIModel1(AppCompatActivity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.updateListener = new UpdateListener() {
            @Override
            public void onUpdate(GuideUIModel1 model) {
                new PermissionFlow(model.activity).proceedToMain();
            }
        };
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != startTag) {
            return;
        }
        startButton.setEnabled(false);
        PreferenceStore.getInstance(appContext).putBoolean2(Constants.guideShownKey, true);
        launchText.setText(R.string.start_guide_launching);
        launchLayout.setVisibility(View.VISIBLE);
        handler.post(new GuideRefreshTask(this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= dotViews.length || position == currentIndex) {
            return;
        }
        dotViews[currentIndex].setImageResource(R.drawable.start_guide_dot);
        dotViews[position].setImageResource(R.drawable.rl);
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void release() {
        HandlerUtils.release(handler);
    }
}
