/*
 * Growable bit sequence packed into ints: bit i lives in words[i / 32] at position i % 32,
 * counting from the least significant bit. Appends grow storage through ensureCapacity and then
 * bump bitCount, which marks the logical end. words may therefore hold more capacity than bitCount
 * uses.
 */
package com.jallalor.jizhang.mymoney;

import java.util.Arrays;

/**
 * A simple array of bits, represented compactly by an array of ints internally.
 */
public final class BitVector implements Cloneable {

    public int bitCount;
    public int[] words;

    public BitVector() {
        bitCount = 0;
        words = new int[1];
    }

    /**
     * Rounds up: 9 bits need 2 bytes.
     */
    public int getByteCount() {
        return (bitCount + 7) / 8;
    }

    public boolean getBit(int i) {
        // i & 0x1F equals i % 32 for non-negative i. No check against bitCount is made.
        return ((words[i / 32] & (1 << (i & 0x1F))) != 0);
    }

    @Override
    public Object clone() {
        // The copy gets its own words array, so later appends do not affect the original.
        return new BitVector(words.clone(), bitCount);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitVector)) {
            return false;
        }
        BitVector other = (BitVector) o;
        // The words arrays are compared in full, so their lengths must match as well.
        return bitCount == other.bitCount && Arrays.equals(words, other.words);
    }

    @Override
    public int hashCode() {
        int hash = bitCount;
        hash = 31 * hash + Arrays.hashCode(words);
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(bitCount);
        for (int i = 0; i < bitCount; i++) {
            // A space precedes each group of 8 bits, so 10 bits print as a space, 8 marks, a space
            // and 2 marks.
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }

    /**
     * @param size bit size we want to fit
     */
    public final void ensureCapacity(int size) {
        if (size > (words.length * 32)) {
            // Round up to the next 32-bit boundary
            int newWords[] = new int[(size + 31) / 32];
            // Copy over the old data
            System.arraycopy(words, 0, newWords, 0, words.length);
            words = newWords;
        }
    }

    public BitVector(int[] words, int bitCount) {
        // The array is used as given, not copied.
        this.words = words;
        this.bitCount = bitCount;
    }

    /**
     * Add a bit
     * @param bit bit value
     */
    public void addBit(boolean bit) {
        ensureCapacity(bitCount + 1);
        if (bit) {
            words[bitCount / 32] |= (1 << (bitCount & 0x1F));
        }
        bitCount++;
    }

    /**
     * Add bits
     * @param value bit values
     * @param numBits bits to add
     */
    public void addBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(bitCount + numBits);
        // Appends the low numBits of value from the most significant down: addBits(0b101, 3) adds
        // true, false, true.
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            addBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    public void appendVector(BitVector other) {
        int length = other.bitCount;
        ensureCapacity(bitCount + length);
        for (int i = 0; i < length; i++) {
            addBit(other.getBit(i));
        }
    }
}
