package com.solralio.smartpos.api.entities.printer;

/**
 * A QR code to print: its size, left offset, content and error correction level (0..3 for L, M,
 * Q, H).
 */
public class QrCodeEntity {
    public int width;
    public int height;
    public int leftOffset;
    public String barcode;
    /**
     * The constructor stores any int without a check. Only 0..3 name a level.
     */
    public int errorCorrectionLevel;

    public QrCodeEntity(int width, int height, int leftOffset, String barcode, int errorCorrectionLevel) {
        this.width = width;
        this.height = height;
        this.leftOffset = leftOffset;
        this.barcode = barcode;
        this.errorCorrectionLevel = errorCorrectionLevel;
    }
}
