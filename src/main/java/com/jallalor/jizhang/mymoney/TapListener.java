/*
 * Gesture listener for one tab view. A single tap selects that view through the
 * FragmentTabSwitcher, and a double tap only checks that the switcher has a change listener.
 */
package com.jallalor.jizhang.mymoney;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势监听,在这里处理按钮切换逻辑
 */
public class TapListener extends GestureDetector.SimpleOnGestureListener {
	public final FragmentTabSwitcher owner;
	public final View view;

	public TapListener(FragmentTabSwitcher.FragmentTabSwitcherBuilder builder,
			FragmentTabSwitcher fragmentTabSwitcher, View childAt) {
		this.owner = fragmentTabSwitcher;
		this.view = childAt;
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg1) {
		TabChangeAdapter changeListener = (TabChangeAdapter) owner.changeListener;
		if (changeListener == null) {
			// throw null raises a NullPointerException when the switcher has no change listener.
			throw null;
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent arg1) {
		// Returning true from onDown keeps GestureDetector delivering the later events of the
		// gesture; without it, taps would not be recognized.
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg1) {
		owner.selectTab(view);
		FragmentTabSwitcher.TabSelectListener listener = owner.listener;
		if (listener != null) {
			ItemViewHolder presenter = (ItemViewHolder) listener;
		}
		return true;
	}

}
