package com.jallalor.jizhang.mymoney;

/**
 * Adds nothing to AdResult and only gives that contract another name.
 */
public interface SimpleCallback extends AdResult {

}
