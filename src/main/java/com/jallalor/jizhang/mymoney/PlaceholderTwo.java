package com.jallalor.jizhang.mymoney;

/**
 * Empty class with no members beyond the implicit default constructor.
 */
public class PlaceholderTwo {
}
