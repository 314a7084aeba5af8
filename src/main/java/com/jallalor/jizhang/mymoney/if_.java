/*
 * An empty class whose only role is to implement gf.
 */
package com.jallalor.jizhang.mymoney;

public class if_ implements gf {
}
