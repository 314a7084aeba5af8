/*
 * Stores a width-by-height grid of bits packed 32 per int, row after row, with each row padded out
 * to whole ints. Cells are read by column and row, compared and hashed by dimensions plus
 * contents, and printed as a text grid.
 */
package com.jallalor.jizhang.mymoney;

import java.util.Arrays;

public final class BitMatrix implements Cloneable {
    public final int[] bits;
    public final int height;
    public final int rowSize;
    public final int width;

    /**
     * i is the width and i2 the height. rowSize rounds up to whole ints, so a width of 40 gives
     * (40 + 31) / 32 = 2 ints per row and 2 * height ints in all.
     */
    public BitMatrix(int i, int i2) {
        if (i >= 1 && i2 >= 1) {
            this.width = i;
            this.height = i2;
            int i3 = (i + 31) / 32;
            this.rowSize = i3;
            this.bits = new int[i3 * i2];
            return;
        }
        throw new IllegalArgumentException("Both dimensions must be greater than 0");
    }

    public boolean get(int i, int i2) {
        // Column i selects word i / 32 within row i2 and bit i & 31 inside that word. With rowSize
        // 2, get(35, 1) reads bit 3 of bits[3].
        return ((this.bits[(this.rowSize * i2) + (i / 32)] >>> (i & 31)) & 1) != 0;
    }

    @Override
    public Object clone() {
        // The bits array is cloned, so the copy and the original do not share storage.
        return new BitMatrix(this.width, this.height, this.rowSize, (int[]) this.bits.clone());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BitMatrix)) {
            return false;
        }
        BitMatrix bitMatrix = (BitMatrix) obj;
        return this.width == bitMatrix.width && this.height == bitMatrix.height && this.rowSize == bitMatrix.rowSize && Arrays.equals(this.bits, bitMatrix.bits);
    }

    @Override
    public int hashCode() {
        int i = this.width;
        return (((((((i * 31) + i) * 31) + this.height) * 31) + this.rowSize) * 31) + Arrays.hashCode(this.bits);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder((this.width + 1) * this.height);
        for (int i = 0; i < this.height; i++) {
            for (int i2 = 0; i2 < this.width; i2++) {
                sb.append(get(i2, i) ? "X " : "  ");
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Takes the array and sizes exactly as given, with no check; clone uses it to hand over its
     * copied array.
     */
    public BitMatrix(int i, int i2, int i3, int[] iArr) {
        this.width = i;
        this.height = i2;
        this.rowSize = i3;
        this.bits = iArr;
    }
}
