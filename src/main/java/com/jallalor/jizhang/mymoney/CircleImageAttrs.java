/*
 * Declares the styleable attribute array for CircleImageView and an index constant for each of its
 * entries, giving that attribute's position in the array, 0 to 3.
 */
package com.jallalor.jizhang.mymoney;

public final class CircleImageAttrs {
	public static final int[] CircleImageView = {
		R.attr.civ_border_color, R.attr.civ_border_overlay, R.attr.civ_border_width, R.attr.civ_circle_background_color
	};
	public static final int CircleImageView_civ_border_color = 0;
	public static final int CircleImageView_civ_border_overlay = 1;
	public static final int CircleImageView_civ_border_width = 2;
	public static final int CircleImageView_civ_circle_background_color = 3;
}
