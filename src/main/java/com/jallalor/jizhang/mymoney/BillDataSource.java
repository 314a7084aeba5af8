package com.jallalor.jizhang.mymoney;

/**
 * Where the keypad saves its bills; AmountInputPanel works on BillDataSourceImpl.
 */
public interface BillDataSource {
}
