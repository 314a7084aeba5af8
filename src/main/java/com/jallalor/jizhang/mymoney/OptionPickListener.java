/*
 * Row click listener that uses the clicked itemType as an index into the picker's options and
 * passes a non-empty value to the option listener.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

public class OptionPickListener implements OnRowClickListener {

	public final OptionLoader.OptionListener listener;
	public final OptionLoader picker;
	
	public OptionPickListener(OptionLoader picker, OptionLoader.OptionListener listener) {
		this.picker = picker;
		this.listener = listener;
	}

	@Override
	public void onRowClick(int itemType, int templateIndex, int row, View view) {
		OptionLoader dataPicker = this.picker;
		// Only itemType picks the option; templateIndex, row and view are ignored. A null list or
		// an index past the end does nothing, e.g. itemType 3 with three options.
		if (dataPicker.options != null && itemType < dataPicker.options.size()) {
			String value = this.picker.options.get(itemType);
			// Null or empty entries are not reported, and the listener may be null.
			if (TextUtils.isEmpty(value)) {
				return;
	        }
	        
	        OptionLoader.OptionListener optionListener = this.listener;
	        if (optionListener != null) {
	        	optionListener.onOptionSelected(value);
	        }
	    }
	}
}
