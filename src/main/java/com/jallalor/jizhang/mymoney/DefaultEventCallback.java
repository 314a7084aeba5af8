/*
 * An empty MediaItem implementation that adds no fields or methods.
 */
package com.jallalor.jizhang.mymoney;

public class DefaultEventCallback implements MediaItem {
}
