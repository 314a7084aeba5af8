package com.jallalor.jizhang.mymoney;

/**
 * ErrorHandler2 under another name.
 */
public final class ErrorHandlerUtil extends ErrorHandler2 {
}
