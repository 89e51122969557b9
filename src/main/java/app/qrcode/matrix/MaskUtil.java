/*
 * Scores a module grid with the four QR mask penalty rules and reports whether a cell is covered
 * by one of the eight mask patterns. Each rule reads the grid from ByteMatrix.getGrid, treats 1 as
 * dark and 0 as light, and returns weighted points. Rule 1 counts runs of five or more, rule 2
 * same-coloured 2x2 blocks, rule 3 1011101 patterns beside a light stretch, and rule 4 the
 * imbalance between dark and light.
 */
package app.qrcode.matrix;

public final class MaskUtil {


    /**
     * <p>
     * Level1: Check row and column
     * </p>
     *
     */
    public static int penaltyRule1(ByteMatrix matrix) {

        // runPenalty(true) walks along each row and runPenalty(false) along each column, and the
        // two sums are added.
        int vPenalty = MaskUtil.runPenalty(matrix, true);
        int hPenalty = MaskUtil.runPenalty(matrix, false);
        int verticalAndHorizontalPenalty = vPenalty + hPenalty;
        return verticalAndHorizontalPenalty;
    }

    public static int penaltyRule2(ByteMatrix matrix) {
        byte[][] bytes = matrix.getGrid();
        int penalty = 0;
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The bounds stop one short of the last row and column so the neighbours at x+1 and y+1
        // exist; overlapping windows count separately, so a 3x3 block of one colour holds four
        // windows and scores 12.
        for (int y = 0; y < height - 1; y++) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width - 1; x++) {
                byte value = bytesY[x];
                if (value == bytesY[x + 1] && value == bytes[y + 1][x] && value == bytes[y + 1][x + 1]) { // 2x2 block of one color
                    penalty++;
                }
            }
        }
        return 3 * penalty;
    }

    public static int penaltyRule3(ByteMatrix matrix) {
        byte[][] bytes = matrix.getGrid();
        int penalty = 0;
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] bytesY = bytes[y];
                // The x + 6 bound is tested first so the seven-cell window stays inside the row.
                if (x + 6 < width &&
                        bytesY[x] == 1 &&
                        bytesY[x + 1] == 0 &&
                        bytesY[x + 2] == 1 &&
                        bytesY[x + 3] == 1 &&
                        bytesY[x + 4] == 1 &&
                        bytesY[x + 5] == 0 &&
                        bytesY[x + 6] == 1 &&
                        (isEmptyRange(bytesY, x - 4, x) || isEmptyRange(bytesY, x + 7, x + 11))) {
                    // Edges count as light: at x = 0 the left range clips to nothing and
                    // isEmptyRange returns true, so the seven cells alone qualify.
                    penalty++;
                }

                // Same test down the column, using isEmptyColumnRange for the four cells above or
                // below.
                if (y + 6 < height &&
                        bytes[y][x] == 1 &&
                        bytes[y + 1][x] == 0 &&
                        bytes[y + 2][x] == 1 &&
                        bytes[y + 3][x] == 1 &&
                        bytes[y + 4][x] == 1 &&
                        bytes[y + 5][x] == 0 &&
                        bytes[y + 6][x] == 1 &&
                        (isEmptyColumnRange(bytes, x, y - 4, y) || isEmptyColumnRange(bytes, x, y + 7, y + 11))) {
                    penalty++;
                }
            }
        }
        // Each horizontal or vertical match adds 40 points.
        return penalty * 40;
    }

    public static int penaltyRule4(ByteMatrix matrix) {
        byte[][] bytes = matrix.getGrid();
        int totalValue = 0;
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        for (int y = 0; y < height; y++) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width; x++) {
                if (bytesY[x] == 1) { // We are interested with dark areas
                    totalValue += 1;
                }
            }
        }

        int totalBytes = matrix.getHeight() * matrix.getWidth();
        // Adds 10 points for each whole 5 percent that the dark share is away from half. With 441
        // cells and 260 dark: |520 - 441| = 79, 790 / 441 = 1, so 10; an empty matrix divides by
        // zero.
        int penalty = Math.abs(totalValue * 2 - totalBytes) * 10 / totalBytes * 10;
        return penalty;
    }

    /**
     * @return true if mask condition is satisfied
     * @throws IllegalArgumentException
     *             if mask_pattern is not a valid mask pattern (0..7)
     */
    public static boolean isMaskedCell(int maskPattern, int i, int j) {
        boolean result;
        // Pattern 4 at i = 3, j = 2 gives (1 + 1) % 2 = 0, so true; pattern 5 at i = 2, j = 3
        // gives t1 = 6 and (6 & 1) + 6 % 3 = 0, so true.
        switch (maskPattern) {

            case 0:
                result = (i + j) % 2 == 0;
                break;

            case 1:
                result = j % 2 == 0;
                break;

            case 2:
                result = i % 3 == 0;
                break;

            case 3:
                result = (i + j) % 3 == 0;
                break;

            case 4:
                result = (j / 2 + i / 3) % 2 == 0;
                break;

            case 5:
                int t1 = i * j;
                result = (t1 & 1) + (t1 % 3) == 0;
                break;

            case 6:
                int t2 = i * j;
                result = ((t2 % 2) + (t2 % 3)) % 2 == 0;
                break;

            case 7:
                int t3 = i * j;
                result = ((t3 % 3) + (i + j) % 2) % 2 == 0;
                break;

            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return result;
    }


    /**
     * Helper function for rule 3 for qrcode
     */
    public static boolean isEmptyRange(byte[] bytes, int fromIdx, int toIdx) {
        // Checks the half-open range [fromIdx, toIdx) clipped to the array, so a range lying
        // outside it checks no cells and counts as empty; only the value 1 counts as dark.
        fromIdx = Math.max(fromIdx, 0);
        toIdx = Math.min(toIdx, bytes.length);
        for (int x = fromIdx; x < toIdx; x++) {
            if (bytes[x] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Helper function for rule 3 for qrcode
     */
    public static boolean isEmptyColumnRange(byte[][] bytes, int col, int fromIdx, int toIdx) {
        fromIdx = Math.max(fromIdx, 0);
        // Clips against the number of rows, because the range runs down column col.
        toIdx = Math.min(toIdx, bytes.length);
        for (int y = fromIdx; y < toIdx; y++) {
            if (bytes[y][col] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Helper function for rule 1 for qrcode
     *
     * Every run of five or more equal values adds 3 plus the run length beyond five.
     */
    public static int runPenalty(ByteMatrix matrix, boolean checkHorizontal) {

        // checked is the number of lines scanned and other is their length; with checkHorizontal
        // true each line is a row.
        int checked = checkHorizontal ? matrix.getHeight() : matrix.getWidth();
        int other = checkHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] bytes = matrix.getGrid();
        int sumPenalty = 0;

        for (int i = 0; i < checked; i++) {
            // -1 matches no 0 or 1 cell, so the first cell of each line starts a new run.
            byte lastColor = -1;
            int sameColor = 0;
            for (int j = 0; j < other; j++) {
                byte currVal = checkHorizontal ? bytes[i][j] : bytes[j][i];
                if (currVal == lastColor) {
                    sameColor++;
                } else {
                    // A run is scored when it ends, so six equal cells add 3 + (6 - 5) = 4.
                    if (sameColor >= 5) sumPenalty += (3 + (sameColor - 5));
                    lastColor = currVal;
                    sameColor = 1;
                }
            }
            // Scores a run that reaches the end of the line, which the inner loop never closed.
            if (sameColor >= 5) sumPenalty += (3 + (sameColor - 5));
        }

        return sumPenalty;
    }
}
