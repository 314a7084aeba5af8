/*
 * A fixed-size 2D byte grid, stored row by row and indexed as (x, y). toString draws it as text.
 */
package com.jallalor.jizhang.mymoney;

public final class ByteGrid {

    public final byte[][] grid;
    public final int width;
    public final int height;

    public ByteGrid(int width, int height) {
        // Rows come first, so every access reads grid[y][x]. An index out of range throws
        // ArrayIndexOutOfBoundsException.
        grid = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte getCell(int x, int y) {
        return this.grid[y][x];
    }

    @Override
    public String toString() {
        final int width = this.width;
        final int height = this.height;
        StringBuilder result = new StringBuilder(2 * width * height + 2);

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // Cells holding 0 or 1 print as " 0" or " 1", and any other value prints as two
                // spaces. For example, a 2x1 grid holding 1 and 5 renders as " 1  " followed by a
                // newline.
                switch (this.grid[y][x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                }
            }
            result.append('\n');
        }
        return result.toString();
    }

    public void setCell(int x, int y, int value) {
        grid[y][x] = (byte) value;
    }

    /**
     * Stores true as 1 and false as 0, which toString prints as digits.
     */
    public void setCell(int x, int y, boolean value) {
        grid[y][x] = (byte) (value ? 1 : 0);
    }
}
