package com.jallalor.jizhang.mymoney;

/**
 * Adds nothing to AdInstance and only gives that contract another name.
 */
public interface SimpleCallback extends AdInstance {

}
