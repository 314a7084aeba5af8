package com.talnevo.recycler.n;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The footer row of LoadMoreWrapperAdapter; setState shows the wrapper's loadState.
 */
public abstract class BaseFootViewHolder extends ViewHolder {

    public BaseFootViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void setState(int state);
}
