package com.google.qrcode.penalty;

/**
 * <p>A grid of module values, read by MaskPenalty. Rows come first:
 * bytes[y][x] is the module in row y and column x.</p>
 */

final class ByteMatrix {

  final byte[][] bytes;
  final int width;
  final int height;

  ByteMatrix(int width, int height) {
    // Height is the outer dimension so bytes[y][x] keeps rows first; every module starts at 0.
    this.bytes = new byte[height][width];
    this.width = width;
    this.height = height;
  }
}
