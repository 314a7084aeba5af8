/*
 * Holds two byte arrays; the references are final, but the arrays' contents can still change.
 */
package com.jallalor.jizhang.mymoney;

public final class BytePair {
    public final byte[] firstBytes;
    public final byte[] secondBytes;

    public BytePair(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }
}
