package com.jallalor.jizhang.mymoney;

/**
 * Marker for the data sources and repositories; they are released like presenters.
 */
public interface Loader extends Releasable2 {
}
