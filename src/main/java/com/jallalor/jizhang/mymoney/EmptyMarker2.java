package com.jallalor.jizhang.mymoney;

public interface EmptyMarker2 {
    // 空标记接口 - 空接口
}
