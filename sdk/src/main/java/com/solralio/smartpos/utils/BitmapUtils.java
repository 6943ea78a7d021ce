package com.solralio.smartpos.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Scaling of images, and their rasterising for the printer.
 */
public class BitmapUtils {

    /** dots of one printer line, 8 to a byte */
    private static final int LINE_BYTES = 384 / 8;
    /**
     * Rows per block; a height of 70 gives blocks of 32, 32 and 6 rows.
     */
    private static final int BLOCK_ROWS = 32;

    /**
     * Scales to the width; a height of 0 keeps the aspect ratio.
     */
    public static Bitmap ratio(Bitmap src, int width, int height) {
        // Integer division: a 200x100 image scaled to width 384 gets height 192. Math.max keeps at
        // least one row for very wide images.
        int newHeight = height > 0 ? height : Math.max(1, src.getHeight() * width / src.getWidth());
        return ratio2(src, width, newHeight);
    }

    public static Bitmap ratio2(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * The printer raster of the image: blocks of 32 rows (the last one holds the rest), each row
     * 48 bytes of 1 bit per dot, leftmost dot in the high bit, 1 for a dot that is printed. A
     * pixel is printed when it is opaque and its brightness is below grayLevel (0..255).
     *
     * @param offset    dots the image is moved right by
     * @param rotate180 whether the image is printed upside down
     * @param pixels    room for the width x height pixels, or null to make it here
     */
    public static byte[][] drawPxPonit(Bitmap bitmap, int width, int height, int offset, boolean rotate180,
                                       int grayLevel, int[] pixels) {
        // The caller's array is used only when it is large enough; otherwise a new one is made for
        // this call.
        if (pixels == null || pixels.length < width * height) {
            pixels = new int[width * height];
        }
        // The stride is width, so the bitmap must be at least width x height or getPixels throws.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[][] blocks = new byte[(height + BLOCK_ROWS - 1) / BLOCK_ROWS][];
        for (int b = 0; b < blocks.length; b++) {
            blocks[b] = new byte[Math.min(BLOCK_ROWS, height - b * BLOCK_ROWS) * LINE_BYTES];
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotation reads the pixel at the opposite corner, which turns the image half a
                // turn.
                int color = rotate180 ? pixels[(height - 1 - y) * width + (width - 1 - x)] : pixels[y * width + x];
                // Weighted brightness in thousandths: pure white gives 255 and pure black 0.
                int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
                int dot = x + offset;
                // Dots moved past the 384 of a line are dropped rather than spilling into the next
                // row.
                if (Color.alpha(color) >= 128 && brightness < grayLevel && dot < LINE_BYTES * 8) {
                    // Dot 10 sets mask 0x20 in byte 1 of its row.
                    blocks[y / BLOCK_ROWS][(y % BLOCK_ROWS) * LINE_BYTES + dot / 8] |= (byte) (0x80 >> (dot % 8));
                }
            }
        }
        return blocks;
    }
}
