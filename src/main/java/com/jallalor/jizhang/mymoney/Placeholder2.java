/*
 * Empty class: it declares no members and has only the default constructor.
 */
package com.jallalor.jizhang.mymoney;

public class Placeholder2 {
}
