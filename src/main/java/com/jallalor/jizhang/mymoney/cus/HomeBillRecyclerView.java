/*
 * Adds pull-up-to-load to a RefreshRecyclerView by moving a separate loadView's bottom margin. A
 * press records the start y and loadOffset. While the finger moves up and the list cannot scroll
 * further down, onTouchEvent sets the margin from the drag distance, steps loadState through 17,
 * 34 and 51, and consumes the event. On release, dispatchTouchEvent either starts loading (state
 * 68, margin 0, listener called) or animates the margin back.
 */
package com.jallalor.jizhang.mymoney.cus;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.a.RefreshRecyclerView;
import com.jallalor.jizhang.mymoney.HomeBillMarginAnimator;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.LoadMoreListener;

/**
 * 上拉加载更多RecyclerView
 */
public class HomeBillRecyclerView extends RefreshRecyclerView {
    public int touchStartY;
    public View loadView;
    public int loadViewHeight = 0;
    public int loadOffset;
    public float dragRatio = 0.65f;
    public boolean pulling = false;
    // 17: 复位, 34: 上拉中, 51: 松开即加载, 68: 加载中
    public int loadState;
    /**
     * While loadState equals restState (68), a load is in progress and upward drags are not
     * intercepted.
     */
    public int restState = 68;
    public LoadMoreListener loadMoreListener;
    public int screenHeight;

    public HomeBillRecyclerView(Context context) {
        super(context);
    }

    public HomeBillRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBillRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(final RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        getAdapter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchStartY = (int) event.getRawY();
                updateLoadOffset();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int y = (int) event.getRawY();
                int diff = y - touchStartY;
                // loadView is hidden on every move and shown again only for an upward move, where
                // diff is below 0.
                SystemUtils.makeGone(loadView);
                if (diff == 0) {
                    break;
                }
                if (diff < 0) {
                    SystemUtils.makeVisible(loadView);

                    //上拉情况
                    if (ViewCompat.canScrollVertically(this, 1) == false //最底
                            && loadState != restState) {//未在加载中
                        // On every drag step after the first, the list is kept pinned at its last
                        // item.
                        if (pulling) {
                            scrollToPosition(getAdapter().getItemCount() - 1);
                        }

                        //加载距离，diff取反后加载底部偏移
                        int bottom = (int) (-diff * dragRatio) + loadOffset - loadViewHeight;
                        // Example: with screenHeight 2000, a press at 1500 gives loadOffset 500.
                        // With loadViewHeight 100 and a 200 px upward drag, bottom = 200 × 0.65 +
                        // 500 − 100 = 530. The cap of loadViewHeight + screenHeight applies only
                        // once both values are positive.
                        if (screenHeight > 0 && loadViewHeight > 0 && bottom >= loadViewHeight + screenHeight) { //不能大于一屏
                            bottom = loadViewHeight + screenHeight;
                        }
                        //绑定布局
                        setLoadViewMarginBottom(bottom);
                        // The local bottom, which has no lower clamp, picks the state. At or below
                        // −loadViewHeight the state is 17, between that and 0 it is 34, and 0 or
                        // more (530 in the example) it is 51, meaning a release starts loading.
                        if (bottom <= -loadViewHeight) {
                            loadState = 17;
                        } else if (bottom < 0) {
                            loadState = 34;
                        } else {
                            loadState = 51;
                        }
                        pulling = true;
                        // Returning true consumes the move, so the list itself does not scroll.
                        return true;
                    }
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Handling the release in dispatchTouchEvent means it is seen before any child
                // gets the event.
                if (pulling && loadView != null) {
                    //底部View布局
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) loadView.getLayoutParams();
                    int oldVal = marginLayoutParams.bottomMargin;
                    // This is the same floor that setLoadViewMarginBottom clamps to.
                    int newVal = -loadViewHeight + 1;
                    if (loadState == 51) {
                        //启动加载
                        loadState = restState;
                        newVal = 0;
                        //回调
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                    int diff = oldVal - newVal;
                    if (diff > 0) {
                        //恢复位置
                        ValueAnimator animator = ObjectAnimator.ofFloat(oldVal, newVal).setDuration(diff);
                        animator.addUpdateListener(new HomeBillMarginAnimator(this));
                        animator.start();
                    }
                    pulling = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) ev.getRawY();
                updateLoadOffset();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Measures loadViewHeight once if it is still 0 or less, then sets loadOffset to screenHeight
     * minus the press y. While screenHeight is 0, loadOffset is zero or negative.
     */
    public final void updateLoadOffset() {
        if (loadViewHeight <= 0 && loadView != null) {
            loadViewHeight = loadView.getMeasuredHeight();
        }
        //屏幕高度 - 按下位置
        loadOffset = screenHeight - touchStartY;
    }

    public View getLoadView() {
        return loadView;
    }

    public void setLoadViewMarginBottom(int bottom) {
        if (loadView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loadView.getLayoutParams();
        if (params == null) {
            return;
        }
        // Margins below −loadViewHeight + 1 are raised to it; for example, with loadViewHeight
        // 100, a request of −300 becomes −99.
        if (bottom < -loadViewHeight + 1) {
            bottom = -loadViewHeight + 1;
        }
        params.bottomMargin = bottom;
        loadView.setLayoutParams(params);
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
