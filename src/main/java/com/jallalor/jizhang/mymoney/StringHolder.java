/*
 * Mutable holder for a single string, read and written directly through its public field.
 */
package com.jallalor.jizhang.mymoney;

public class StringHolder {

    public String text;
}
