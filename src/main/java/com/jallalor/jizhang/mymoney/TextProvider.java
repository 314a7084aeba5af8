/*
 * Supplies a single String on demand through getText.
 */
package com.jallalor.jizhang.mymoney;

public interface TextProvider {
    String getText();
}
