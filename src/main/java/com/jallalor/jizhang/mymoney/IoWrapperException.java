/*
 * An unchecked wrapper for an IOException. The constructor passes it to super and also stores it
 * as both cause and lastCause.
 */
package com.jallalor.jizhang.mymoney;

import java.io.IOException;

public final class IoWrapperException extends RuntimeException {
    public IOException cause;
    public IOException lastCause;

    public IoWrapperException(IOException ioException) {
        super(ioException);
        this.cause = ioException;
        this.lastCause = ioException;
    }
}
