/*
 * Adds a pull-up-to-load footer to the refresh list. Once the list cannot scroll further down, an
 * upward drag raises loadView's bottom margin with the finger, and releasing far enough calls the
 * load-more listener. dispatchTouchEvent records the start of each gesture and settles the footer
 * on release, while onTouchEvent moves the footer during the drag. The two share startY, loadState
 * and isLoadMoving. setScreenHeight and loadView should be set first, because no margin changes
 * while loadView is null.
 */
package com.talnevo.recycler.a;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.jallalor.jizhang.mymoney.LoadMoreListener;
import com.jallalor.jizhang.mymoney.LoadViewUpdateListener;

public class LoadRefreshRecyclerView extends RefreshRecyclerView {
    /**
     * Distance from the gesture's start point to the bottom of the screen, recomputed on each
     * touch down.
     */
    public int loadBaseMargin;
    public float dragFactor = 1.0f;
    public boolean isPullingUp;
    /**
     * Set while a drag is moving the footer; on release the footer is settled only when this is
     * true.
     */
    public boolean isLoadMoving = false;
    public int screenHeight;
    public int startY;
    public LoadMoreListener loadMoreListener;
    public View loadView;
    /**
     * Stays 0 until measured; measureLoadView caches the first positive measured height and then
     * stops re-measuring.
     */
    public int loadViewHeight = 0;
    public int stateLoading = 68;
    /**
     * Holds stateLoading, stateTriggerLoad, or the drag values 34 and 51. While it equals
     * stateLoading, upward drags scroll the list normally.
     */
    public int loadState;
    public int stateTriggerLoad = 17;

    public LoadRefreshRecyclerView(Context context) {
        super(context);
    }

    public LoadRefreshRecyclerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LoadRefreshRecyclerView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setScreenHeight(int i) {
        this.screenHeight = i;
    }

    public View getLoadView() {
        return this.loadView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        Adapter adapter2 = getAdapter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == 0) {
            this.startY = (int) motionEvent.getRawY();
            measureLoadView();
        } else if (action == 2) {
            int currentY = (int) motionEvent.getRawY();
            int deltaY = currentY - this.startY;
            if (deltaY == 0) {
                return super.onTouchEvent(motionEvent);
            }
            this.isPullingUp = deltaY < 0;
            if (this.isPullingUp) {
                // An upward drag moves the footer only when the list is already at its end and no
                // load is running; otherwise the list scrolls normally.
                if (ViewCompat.canScrollVertically(this, 1) || this.loadState == this.stateLoading) {
                    return super.onTouchEvent(motionEvent);
                }
                // After the first footer move, each further move pins the list to its last item.
                if (this.isLoadMoving) {
                    scrollToPosition(getAdapter().getItemCount() - 1);
                }
                // Rounding can cancel a tiny drag: deltaY -1 with dragFactor 0.5 truncates to
                // offset 0, which falls back to normal scrolling.
                int offset = (int) ((currentY - this.startY) * this.dragFactor);
                if (offset >= 0) {
                    return super.onTouchEvent(motionEvent);
                }
                // Trace: screenHeight 1920 and startY 1500 give loadBaseMargin 420. Moving the
                // finger to 1400 with a 150 px footer gives a margin of 100 + 420 - 150 = 370, so
                // loadState becomes 51.
                int i = ((-offset) + this.loadBaseMargin) - this.loadViewHeight;
                setLoadViewMarginBottom(i);
                // 34: pulled partway, 51: pulled far enough to load on release
                if (i <= (-this.loadViewHeight)) {
                    this.loadState = this.stateTriggerLoad;
                } else if (i < 0) {
                    this.loadState = 34;
                } else {
                    this.loadState = 51;
                }
                this.isLoadMoving = true;
                return true;
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Sets the margin without clamping, and does nothing when the view has no layout params.
     */
    private void setMarginBottomDetail(int i) {
        View view = this.loadView;
        if (view != null) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.bottomMargin = i;
                this.loadView.setLayoutParams(marginLayoutParams);
            }
        }
    }

    public void setLoadViewMarginBottom(int i) {
        View view = this.loadView;
        if (view != null) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
            // The margin is clamped to one more than minus the footer height, e.g. -149 for a 150
            // px footer. This is the same resting value dispatchTouchEvent animates back to.
            if (i < (-this.loadViewHeight) + 1) {
                i = (-this.loadViewHeight) + 1;
            }
            marginLayoutParams.bottomMargin = i;
            this.loadView.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            // On release (action 1) after a drag, the footer animates from its current margin to a
            // target. The target is -loadViewHeight + 1 to hide it, or 0 when loadState is 51; in
            // that case loadState first switches to stateLoading and onLoadMore is called.
            if (action == 1 && this.isLoadMoving) {
                View view = this.loadView;
                if (view != null) {
                    int i = ((MarginLayoutParams) view.getLayoutParams()).bottomMargin;
                    int i2 = -this.loadViewHeight + 1;
                    if (this.loadState == 51) {
                        this.loadState = this.stateLoading;
                        LoadMoreListener loadMoreListener = this.loadMoreListener;
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        i2 = 0;
                    }
                    // The duration in milliseconds equals the pixel distance, e.g. a margin of 370
                    // moving to 0 runs 370 ms. No animation starts when the footer is already at
                    // or below the target.
                    int i3 = i - i2;
                    if (i3 > 0) {
                        ValueAnimator duration = ValueAnimator.ofFloat(new float[]{(float) i, (float) i2}).setDuration((long) i3);
                        duration.addUpdateListener(new LoadViewUpdateListener(this));
                        duration.start();
                    }
                    this.isLoadMoving = false;
                }
            }
        } else {
            // Recording the start here as well covers down events that never reach onTouchEvent
            // because a child consumed them.
            this.startY = (int) motionEvent.getRawY();
            measureLoadView();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public final void measureLoadView() {
        // loadBaseMargin depends on screenHeight. If setScreenHeight was never called, it is
        // negative, e.g. -1500 for startY 1500.
        if (this.loadViewHeight <= 0) {
            View view = this.loadView;
            if (view != null) {
                this.loadViewHeight = view.getMeasuredHeight();
            }
        }
        this.loadBaseMargin = this.screenHeight - this.startY;
    }
}
