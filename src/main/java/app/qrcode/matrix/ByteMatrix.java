/*
 * Two-dimensional byte grid stored row by row and addressed as (x, y), with x the column and y the
 * row. Cells start at 0; setBit writes 0 or 1, and set writes any int narrowed to a byte, so
 * values other than 0 and 1 can occur. getGrid exposes the live array, which MaskUtil reads
 * directly, and toString prints one text line per row.
 */
package app.qrcode.matrix;

import java.util.Arrays;

public final class ByteMatrix {

    public final byte[][] grid;
    public final int width;
    public final int height;

    /**
     * <p>
     * Constructor.
     * </p>
     *
     * @param width
     *            number of columns
     * @param height
     *            number of rows
     */
    public ByteMatrix(int width, int height) {

        // The outer index is the row, so every accessor reads grid[y][x].
        grid = new byte[height][width];

        this.width = width;
        this.height = height;
    }

    /**
     * <p>
     * Fills the whole grid with the same value.
     * </p>
     *
     * @param value
     *            value to fill
     */
    public void fill(byte value) {
        for (byte[] row : grid) {
            Arrays.fill(row, value);
        }
    }

    public byte get(int x, int y) {
        return grid[y][x];
    }

    /**
     * <p>
     * Returns binary grid.
     * </p>
     *
     * @return byte[][]
     */
    public byte[][] getGrid() {
        return grid;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void set(int x, int y, int value) {
        // The narrowing cast keeps the low eight bits, so 257 is stored as 1.
        grid[y][x] = (byte) value;
    }

    public void setBit(int x, int y, boolean value) {
        grid[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        // The capacity allows two characters per cell plus slack; it is only a hint, and the
        // builder grows to fit the row newlines.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; y++) {
            byte[] bytes = grid[y];
            for (int x = 0; x < width; x++) {
                byte value = bytes[x];
                switch (value) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        // Any other value, such as -1 after fill, prints as two spaces.
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
