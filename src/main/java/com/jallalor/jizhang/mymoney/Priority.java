/*
 * Four priority levels, declared from IMMEDIATE down to LOW.
 */
package com.jallalor.jizhang.mymoney;

public enum Priority {
  IMMEDIATE,
  HIGH,
  NORMAL,
  LOW,
}
