/*
 * Final checked exception that carries an optional message or a wrapped cause and adds no state of
 * its own.
 */
package com.jallalor.jizhang.mymoney;

public final class AdException extends Exception {
    public AdException() {
        super();
    }

    public AdException(String message) {
        super(message);
    }

    public AdException(Throwable cause) {
        super(cause);
    }
}
