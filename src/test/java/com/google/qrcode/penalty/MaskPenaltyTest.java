/*
 * Checks MaskPenalty's run scoring along rows or columns and its clear-range tests on a row or a
 * column, on small matrices built from strings of digits.
 */
package com.google.qrcode.penalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MaskPenaltyTest {

    /**
     * The width comes from the first string, so no later row may be longer than it; each character
     * minus '0' gives the module value, so "101" becomes 1, 0, 1.
     */
    private static ByteMatrix matrix(String... rows) {
        ByteMatrix matrix = new ByteMatrix(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                matrix.bytes[y][x] = (byte) (rows[y].charAt(x) - '0');
            }
        }
        return matrix;
    }

    @Test
    public void scoresRowsAndColumnsOfAMatrix() {
        ByteMatrix matrix = matrix(
                "100000",
                "101010",
                "101010",
                "101010",
                "101010",
                "001010");
        // rows: only the first row has a run, five 0s
        assertEquals(3, MaskPenalty.computeRulePenalty(matrix, true));
        // columns: runs of 5, 6, 5, 6, 5, 6
        assertEquals(3 + 4 + 3 + 4 + 3 + 4, MaskPenalty.computeRulePenalty(matrix, false));
    }

    @Test
    public void runRules() {
        // A run of five 1s scores 3 and a run of seven scores 5, so the expected score is 3 plus
        // the run length beyond five.
        assertEquals(3, MaskPenalty.computeRulePenalty(matrix("0111110"), true));
        assertEquals(7 - 2, MaskPenalty.computeRulePenalty(matrix("01111111"), true));
        // Runs of four and three are both below five and score nothing.
        assertEquals(0, MaskPenalty.computeRulePenalty(matrix("11110111"), true));
        // a run that reaches the end of the line is scored
        assertEquals(3, MaskPenalty.computeRulePenalty(matrix("0011111"), true));
        // runs don't carry over from one line to the next
        assertEquals(0, MaskPenalty.computeRulePenalty(matrix("0000111", "1100001"), true));
    }

    @Test
    public void rangeChecks() {
        byte[] row = {0, 0, 1, 0, 0};
        // As these assertions expect, the end index is exclusive and bounds outside the row are
        // clamped: (3, 5) covers indices 3 and 4, both 0; (2, 3) hits the 1 at index 2; (-4, 2)
        // covers 0 and 1; (-4, 9) spans the whole row with its 1; (3, 3) is empty and so clear.
        assertTrue(MaskPenalty.isRangeClear(row, 3, 5));
        assertFalse(MaskPenalty.isRangeClear(row, 2, 3));
        assertTrue(MaskPenalty.isRangeClear(row, -4, 2));
        assertFalse(MaskPenalty.isRangeClear(row, -4, 9));
        assertTrue(MaskPenalty.isRangeClear(row, 3, 3));

        byte[][] grid = matrix("00", "01", "00").bytes;
        // Column 0 is all zeros; column 1 has its 1 in row 1, so the full range fails, a range
        // starting at row 2 passes, and the empty range (1, 1) passes.
        assertTrue(MaskPenalty.isColumnRangeClear(grid, 0, -1, 9));
        assertFalse(MaskPenalty.isColumnRangeClear(grid, 1, -1, 9));
        assertTrue(MaskPenalty.isColumnRangeClear(grid, 1, 2, 9));
        assertTrue(MaskPenalty.isColumnRangeClear(grid, 1, 1, 1));
    }
}
