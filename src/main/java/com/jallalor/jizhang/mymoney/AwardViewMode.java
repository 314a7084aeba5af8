/*
 * Six award view modes, passed the numbers 1 to 6 in declaration order; the constructor stores
 * nothing, so only name and ordinal (0 to 5) are readable.
 */
package com.jallalor.jizhang.mymoney;

public enum AwardViewMode
{
  QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT(1),  QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT(2),  QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE(3),  
  QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE(4),  QY_AWARDVIEW_LANDSCAPE_IN_FIXCARD(5),  QY_AWARDVIEW_PORTRAIT_IN_FIXCARD(6);

  AwardViewMode(int value) {}
}
