package com.jallalor.jizhang.mymoney;

/**
 * 空标记接口
 */
public interface EmptyMarker {
}
