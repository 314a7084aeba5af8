package com.jallalor.jizhang.mymoney;

/**
 * ErrorHandler2 under another name.
 */
public final class CommodityListenerHelper extends ErrorHandler2 {
}
