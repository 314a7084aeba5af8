/*
 * Wraps one row view and offers setters for text, text colour, image, visibility and clicks, each
 * aimed at a child found by id. Every setter looks its view up again when it is called, so the
 * same holder works with any row layout. The ItemSelectionListener overload turns a click into a
 * callback with the row's position.
 */
package com.talnevo.recycler.n;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.ItemSelectionListener;

/**
 * A row of CommonRecyclerAdapter. The setters look the view up by id and do nothing when the
 * row has no such view.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        // Searches itemView's tree on each call, with no cache.
        return itemView.findViewById(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        // The id must belong to a TextView or a subclass of it; the cast fails for any other view
        // type.
        TextView textView = (TextView) getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * resId is a string resource, which the TextView resolves.
     */
    public void setTextRes(int viewId, int resId) {
        TextView textView = (TextView) getView(viewId);
        if (textView != null) {
            textView.setText(resId);
        }
    }

    /**
     * color is a colour value such as 0xFF3F7FFF, not a colour resource id.
     */
    public void setTextColor(int viewId, int color) {
        TextView textView = (TextView) getView(viewId);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setImageResource(int viewId, int resId) {
        // As with the text setters, the id must belong to an ImageView.
        ImageView imageView = (ImageView) getView(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * A click on the view reports this row's position at the time of the click.
     */
    public void setOnClickListener(int viewId, final ItemSelectionListener listener) {
        setOnClickListener(viewId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it follows moves after the bind;
                // it is RecyclerView.NO_POSITION (-1) if the row is no longer bound.
                listener.onItemSelected(getBindingAdapterPosition());
            }
        });
    }
}
