package com.google.qrcode.penalty;

/**
 * <p>Utility class encapsulating logic for penalty scoring of matrix masks.</p>
 */

final class MaskPenalty {

  /**
   * <p>Scores runs of five or more equal module values along each row
   * (isHorizontal true) or each column (isHorizontal false). A run of
   * length n adds n - 2 to the penalty.</p>
   */
  static int computeRulePenalty(ByteMatrix matrix, boolean isHorizontal) {
    // Rows and columns swap roles for a column scan, so the same loop walks either direction.
    int rows = isHorizontal ? matrix.height : matrix.width;
    int columns = isHorizontal ? matrix.width : matrix.height;
    byte[][] array = matrix.bytes;
    int penalty = 0;

    for (int i = 0; i < rows; i++) {
      int currentRun = 0;
      // Reset per line, so a run never carries over from the end of one line into the next.
      int previousVal = -1;
      for (int j = 0; j < columns; j++) {
        int val = isHorizontal ? array[i][j] : array[j][i];
        if (val == previousVal) {
          currentRun++;
        } else {
          if (currentRun >= 5) {
            // Adds n - 2 for a run of length n. For example, a run of 7 adds 5 and a run of 5 adds
            // 3.
            penalty += currentRun - 5 + 3;
          }
          currentRun = 1;
          previousVal = val;
        }
      }
      // A run that reaches the end of the line has no differing value after it, so it is scored
      // here.
      if (currentRun >= 5) {
        penalty += currentRun - 5 + 3;
      }
    }

    return penalty;
  }

  /**
   * <p>Returns true iff no item between from (inclusive) and
   * to (exclusive) equals one. The range is clamped to the array.</p>
   */
  static boolean isRangeClear(byte[] list, int from, int to) {
    // Clamping lets callers pass ranges that stick out past either end. An empty or fully outside
    // range returns true.
    int start = Math.max(from, 0);
    int end = Math.min(to, list.length);

    for (int n = start; n < end; n++) {
      if (list[n] == 1) {
        return false;
      }
    }

    return true;
  }

  /**
   * <p>Returns true iff no item of the given column between the rows from
   * (inclusive) and to (exclusive) equals one. The range is clamped to
   * the matrix.</p>
   */
  static boolean isColumnRangeClear(byte[][] matrix, int column, int from, int to) {
    // Only the row range is clamped. The column index must already be valid for every row scanned.
    int start = Math.max(from, 0);
    int end = Math.min(to, matrix.length);

    for (int n = start; n < end; n++) {
      if (matrix[n][column] == 1) {
        return false;
      }
    }

    return true;
  }
}
