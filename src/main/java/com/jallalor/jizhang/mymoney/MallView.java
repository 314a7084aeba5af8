package com.jallalor.jizhang.mymoney;

/**
 * The screen a CommodityService loads goods for; the welfare tab's presenter.
 */
public interface MallView {
}
