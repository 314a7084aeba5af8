/*
 * Unchecked exception that wraps a cause under a fixed message.
 */
package com.jallalor.jizhang.mymoney;

public final class NonGlideRuntimeException extends RuntimeException {
    public static final long serialVersionUID = -7530898992688511851L;

    public NonGlideRuntimeException(Throwable cause) {
        super("Unexpected exception thrown by non-Glide code", cause);
    }
}
