package com.jallalor.jizhang.mymoney;

/**
 * The mall requests' name for ResponseListener.
 */
public interface CommodityListener extends ResponseListener {
}
