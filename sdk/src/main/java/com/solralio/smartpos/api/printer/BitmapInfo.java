package com.solralio.smartpos.api.printer;

import android.graphics.Bitmap;

/**
 * A queued image and the left offset it is printed at.
 */
public class BitmapInfo {
    private final int offset;
    private final Bitmap bitmap;

    /**
     * Both values are kept exactly as given. There is no range check on the offset, and the bitmap
     * is held by reference.
     */
    public BitmapInfo(int offset, Bitmap bitmap) {
        this.offset = offset;
        this.bitmap = bitmap;
    }

    public int getOffset() {
        return offset;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
