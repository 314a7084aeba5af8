/*
 * Extends WrapRecyclerView with pull-to-refresh at the top and pull-up load-more at the bottom,
 * done by changing the top margin of refreshView and the bottom margin of loadView while the
 * finger moves. dispatchTouchEvent records where the press started. On release it either animates
 * the view back toward hidden, or, when the view was pulled fully out, animates it to margin 0,
 * switches to the running state and calls the matching listener. onTouchEvent turns each move into
 * a margin and a state, but only once the list cannot scroll further that way and no matching
 * action is running. onLayout reads the view heights and hides the views.
 */
package com.jallalor.jizhang.mymoney.cus;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.a.WrapRecyclerView;
import com.jallalor.jizhang.mymoney.LoadMoreListener;
import com.jallalor.jizhang.mymoney.LoadViewMarginUpdater;
import com.jallalor.jizhang.mymoney.RefreshListener2;
import com.jallalor.jizhang.mymoney.RefreshMarginAnimatorListener;

/**
 * 下拉刷新和加载更多的RecyclerView
 */
public class PullRefreshAndLoadMoerRecyclerView extends WrapRecyclerView {

    /**
     * Read from refreshView's measured height in onLayout and stays 0 until then; once above 0 it
     * is never re-read.
     */
    public int refreshViewHeight = 0;//记录刷新头的高度
    /**
     * Example: a 200 px finger move changes the margin by 70 px.
     */
    public float dragFactor = 0.35f;//下拉刷新中拖拽比率
    public boolean actionPending = false;//是否拖拽过刷新头或加载更多View
    public View refreshView;
    /**
     * 刷新头未拉出
     */
    public int refreshStateReady = 16 + 1;
    /**
     * 下拉刷新
     */
    public int refreshStateDragging = 32 + 2;
    /**
     * 刷新头完全拉出，释放即可刷新
     */
    public int refreshStateIdle = 48 + 3;
    /**
     * 刷新中
     */
    public int refreshStateRunning = 64 + 4;
    /**
     * Holds one of the four refreshState* values; starts at 0, which matches none of them, until a
     * pull-down move sets it.
     */
    public int refreshState;//刷新状态
    public LoadMoreListener loadMoreListener;
    public RefreshListener2 refreshListener;
    public int loadViewHeight = 0;
    public View loadView;
    /**
     * 加载更多高度闲置
     */
    public int loadStateReady = 16 + 1;
    /**
     * 加载更多运行中的状态
     */
    public int loadStateRunning = 64 + 4;
    /**
     * Besides loadStateReady and loadStateRunning, onTouchEvent also stores the literals 32 + 2
     * and 48 + 3 here, and release checks for 48 + 3 to start loading.
     */
    public int loadState;
    /**
     * 是否为下拉
     */
    public boolean pullingDown;//true为下，false为上
    /**
     * Raw screen Y of the last ACTION_DOWN, set in dispatchTouchEvent before onTouchEvent sees the
     * same gesture.
     */
    public int downY;
    /**
     * Must be supplied through setScreenHeight; left at 0 it makes screenOffset negative and
     * shrinks the pull-up margin.
     */
    public int screenHeight;
    /**
     * A pull-down move only changes the header once the scaled distance exceeds this; the default
     * is 0.
     */
    public int miniRefreshDistance;
    /**
     * Distance from the press point to the bottom of the screen, added in onTouchEvent to the
     * scaled pull-up distance.
     */
    public int screenOffset;

    public PullRefreshAndLoadMoerRecyclerView(Context context) {
        super(context);
    }

    public PullRefreshAndLoadMoerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshAndLoadMoerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();
                screenOffset = screenHeight - (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                //释放后，下拉头回缩动画
                if (actionPending) {//拖拽过后释放时才会触发
                    if (pullingDown) {
                        if (null != refreshView) {
                            MarginLayoutParams params = (MarginLayoutParams) refreshView.getLayoutParams();
                            int begin = params.topMargin;
                            // By default the header goes back to hidden; the target becomes 0 only
                            // when the header had been pulled fully out.
                            int target = -refreshViewHeight + 1;
                            if (refreshState == refreshStateIdle) {
                                target = 0;
                                refreshState = refreshStateRunning;
                                if (null != refreshListener) {
                                    refreshListener.onRefresh();
                                }
                            }
                            // The margin distance in pixels doubles as the animation length in ms;
                            // e.g. a header at margin 40 released in the idle state animates 40 to
                            // 0 over 40 ms. Nothing animates when begin is already at or above the
                            // target.
                            int duration = begin - target;
                            if (0 < duration) {
                                ValueAnimator animator = ObjectAnimator.ofFloat(
                                        new float[]{begin, target}).setDuration(duration);
                                animator.addUpdateListener(new RefreshMarginAnimatorListener(this));
                                animator.start();
                            }
                            // Cleared so that a later release without a drag does not animate
                            // again.
                            actionPending = false;
                        }

                    } else {
                        if (loadView == null) {
                            break;
                        }
                        MarginLayoutParams params = (MarginLayoutParams) loadView.getLayoutParams();
                        int begin = params.bottomMargin;
                        int target = -loadViewHeight + 1;
                        // 48 + 3 is the value onTouchEvent stores once the load view is fully
                        // shown.
                        if (loadState == 48 + 3) {
                            target = 0;
                            loadState = loadStateRunning;
                            if (null != loadMoreListener) {
                                loadMoreListener.onLoadMore();
                            }
                        }
                        // Same one-ms-per-pixel rule as the header animation.
                        int duration = begin - target;
                        if (0 < duration) {
                            ValueAnimator animator = ObjectAnimator.ofFloat(
                                    new float[]{begin, target}).setDuration(duration);
                            animator.addUpdateListener(new LoadViewMarginUpdater(this));
                            animator.start();
                        }
                        actionPending = false;
                    }
                }
                break;
        }
        // Always passes the event on, so RecyclerView still handles the down and up events itself.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取加载更多的View
     */
    public View getLoadView() {
        return loadView;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only on a size or position change. The header height is captured once, while the
        // load view is hidden again on each change unless the last move was a pull down.
        if (changed) {
            if (null != refreshView && refreshViewHeight <= 0) {
                refreshViewHeight = refreshView.getMeasuredHeight();
                if (0 < refreshViewHeight) {
                    // Parks the header one pixel short of fully hidden.
                    setRefreshViewMarginTop(-refreshViewHeight + 1);
                }
            }
            if (!pullingDown) {
                if (null != loadView) {
                    if (loadViewHeight <= 0) {
                        loadViewHeight = loadView.getMeasuredHeight();
                    }
                    setLoadViewMarginBottom(-loadViewHeight + 1);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Uses raw screen coordinates, so changing the margins during the drag does not shift
            // the measured distance.
            int offsetY = (int) e.getRawY() - downY;
            // A zero offset keeps the previous pullingDown value.
            if (offsetY == 0) {
                return super.onTouchEvent(e);
            } else {
                pullingDown = offsetY > 0;
            }
            if (pullingDown) {//向下拉
                // Normal scrolling wins while items remain above or a refresh is running.
                if (ViewCompat.canScrollVertically(this, -1) || refreshState == refreshStateRunning) {
                    return super.onTouchEvent(e);
                }
                if (actionPending) {
                    // Keeps the list pinned at the first item during an ongoing header drag.
                    scrollToPosition(0);//滚到第一个item
                }
                //设置顶部view的margin
                int marginTop = (int) ((e.getRawY() - downY) * dragFactor);
                // Example with header height 100: a 200 px move gives 70, margin -30 and the
                // dragging state; a 400 px move gives 140, margin 40 and the idle (release to
                // refresh) state.
                if (marginTop > miniRefreshDistance) {
                    setRefreshViewMarginTop(marginTop - refreshViewHeight);
                    marginTop = marginTop - refreshViewHeight;
                    if (marginTop <= -refreshViewHeight) {
                        refreshState = refreshStateReady;
                    } else if (marginTop < 0) {
                        refreshState = refreshStateDragging;
                    } else {
                        refreshState = refreshStateIdle;
                    }
                    actionPending = true;
                    // Returns without calling super, so the list does not scroll during the drag.
                    return false;
                }
            } else {
                //向上拉
                if (ViewCompat.canScrollVertically(this, 1) || loadState == loadStateRunning) {
                    return super.onTouchEvent(e);
                }
                //通过move的时候获取加载更多view的height
                if (null != loadView) {
                    loadViewHeight = loadView.getMeasuredHeight();
                }
                if (actionPending) {
                    scrollToPosition(getAdapter().getItemCount() - 1);
                }
                int marginBottom = (int) ((e.getRawY() - downY) * dragFactor);
                // Only upward moves, which give a negative value, change the load view.
                if (marginBottom < 0) {
                    // Example: screenHeight 1920 and a press at 1800 give screenOffset 120. A 200
                    // px upward move gives -70 and a total of 190. With a 150 px load view the
                    // bottom margin is 40 and the state is 48 + 3.
                    int totalMarginDistance = -marginBottom + screenOffset;
                    setLoadViewMarginBottom(totalMarginDistance - loadViewHeight);
                    marginBottom = totalMarginDistance - loadViewHeight;
                    if (marginBottom <= -loadViewHeight) {
                        loadState = loadStateReady;
                    } else if (marginBottom < 0) {
                        loadState = 32 + 2;
                    } else {
                        loadState = 48 + 3;
                    }
                    actionPending = true;
                    // Consumes the move so the list does not scroll.
                    return true;
                }
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        getAdapter();
        getAdapter();
    }

    /**
     * Applies a bottom margin to loadView and sets its layout params again, which requests a new
     * layout; does nothing when there is no load view.
     */
    public void setLoadViewMarginBottom(int marginBottom) {
        if (loadView == null) {
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) loadView.getLayoutParams();
        // The floor is the same one-pixel-short-of-hidden margin that onLayout and the release
        // animation use.
        if (marginBottom < -loadViewHeight + 1) {//不小于能隐藏View的最小值
            marginBottom = -loadViewHeight + 1;
        }
        params.bottomMargin = marginBottom;
        loadView.setLayoutParams(params);
    }

    /**
     * 设置最小下拉刷新距离
     */
    public void setMiniRefreshDis(int dis) {
        this.miniRefreshDistance = dis;
    }

    /**
     * 设置加载更多的监听
     */
    public void setOnLoadMoreListener(LoadMoreListener moreListener) {
        this.loadMoreListener = moreListener;
    }

    /**
     * 设置刷新监听
     */
    public void setOnRefreshListener(RefreshListener2 listener) {
        this.refreshListener = listener;
    }

    /**
     * 设置下拉刷新头距离顶部高度
     */
    public void setRefreshViewMarginTop(int marginTop) {
        if (refreshView == null) {
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) refreshView.getLayoutParams();
        if (marginTop < -refreshViewHeight + 1) {//不小于能隐藏刷新刷新头的最小值
            marginTop = -refreshViewHeight + 1;
        }
        params.topMargin = marginTop;
        refreshView.setLayoutParams(params);
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
