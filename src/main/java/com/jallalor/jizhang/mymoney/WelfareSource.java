package com.jallalor.jizhang.mymoney;

/**
 * Held by the welfare tab and the video centre; it declares nothing.
 */
public interface WelfareSource {
}
