/*
 * Stand-in for the baidu mobads SDK's internal ViewPager2 copy (com.baidu.mobads.sdk.internal.widget.ViewPager2),
 * not the androidx one: the nested types and the fields the app's code uses, under the names it writes. Page
 * callback e, page transformer f, saved state and adapter observer; field k is the inner RecyclerView, e the current
 * item, f the "data set changed" flag, m the scroll state holder with its flag l; a() is called when scrolling
 * settles and does nothing here.
 */
package com.baidu.mobads.sdk.internal.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ViewPager2 extends FrameLayout {
    public abstract static class e {
        public void a(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void a(int position) {
        }

        public void b(int state) {
        }
    }

    public interface f {
        void transformPage(View page, float position);
    }

    public static class ScrollState {
        public boolean l;
    }

    public abstract static class DataSetChangeObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public abstract void onChanged();
    }

    public static class SavedState extends View.BaseSavedState {
        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }
    }

    public final RecyclerView k;
    public final ScrollState m = new ScrollState();
    public int e;
    public boolean f;

    public ViewPager2(Context context) {
        super(context);
        k = new RecyclerView(context);
        addView(k);
    }

    public void a() {
    }
}
