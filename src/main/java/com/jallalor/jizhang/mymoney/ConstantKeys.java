/*
 * Holds one public string constant, built when the class loads from a fixed byte array.
 */
package com.jallalor.jizhang.mymoney;

public class ConstantKeys {
    public final static String KEY = new String(new byte[] { 100, 95, 107, 100, 105, 95, 103 });
}
