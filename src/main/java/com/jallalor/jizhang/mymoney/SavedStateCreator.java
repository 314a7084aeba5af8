/*
 * A Parcelable creator that rebuilds ViewPager2.SavedState from a parcel and makes arrays of it.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mobads.sdk.internal.widget.ViewPager2;

public class SavedStateCreator implements Parcelable.ClassLoaderCreator<ViewPager2.SavedState> {

    @Override
    public ViewPager2.SavedState createFromParcel(Parcel parcel) {
        // From API 24 the two-argument constructor is used with a null loader. Older versions use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= 24)
            return new ViewPager2.SavedState(parcel, null);
        return new ViewPager2.SavedState(parcel);
    }

    @Override
    public ViewPager2.SavedState[] newArray(int size) {
        return new ViewPager2.SavedState[size];
    }

    @Override
    public ViewPager2.SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        // Follows the same split as above, but the given loader is passed on from API 24 and
        // dropped below that.
        if (Build.VERSION.SDK_INT >= 24)
            return new ViewPager2.SavedState(parcel, loader);
        return new ViewPager2.SavedState(parcel);
    }
}
