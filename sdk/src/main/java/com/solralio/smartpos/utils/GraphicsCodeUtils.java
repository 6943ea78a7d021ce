package com.solralio.smartpos.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.solralio.zxing.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

/**
 * Barcode and QR code images for the printer, encoded with ZXing: black modules on white.
 */
public class GraphicsCodeUtils {

    private static final String TAG = GraphicsCodeUtils.class.getSimpleName();

    /**
     * A 1-D code whose narrowest bar is moduleWidth dots wide, without quiet zone.
     *
     * @return the image, or null when it would be wider than maxWidth or cannot be encoded
     */
    public static Bitmap CreateOneDCodeByPixel(String content, int maxWidth, int height, BarcodeFormat format, int moduleWidth) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        // Width 0 gets the narrowest matrix, one column per module, which gives the module count.
        BitMatrix natural = encode(content, format, 0, height, hints);
        if (natural == null || natural.getWidth() * moduleWidth > maxWidth) {
            return null;
        }
        // Encoded again at an exact multiple so each module is moduleWidth columns wide: 95
        // modules at 2 give 190 dots.
        return toBitmap(encode(content, format, natural.getWidth() * moduleWidth, height, hints));
    }

    /**
     * A code drawn to width x height; errorLevel 0..3 is the QR error correction L, M, Q or H.
     */
    public static Bitmap Create2DCode(String content, BarcodeFormat format, int width, int height, int errorLevel) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 so that text outside ASCII can be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (format == BarcodeFormat.QR_CODE) {
            ErrorCorrectionLevel[] levels = {ErrorCorrectionLevel.L, ErrorCorrectionLevel.M, ErrorCorrectionLevel.Q, ErrorCorrectionLevel.H};
            // Out-of-range levels are clamped: 5 gives H and -1 gives L.
            hints.put(EncodeHintType.ERROR_CORRECTION, levels[Math.max(0, Math.min(3, errorLevel))]);
            // Only QR drops the quiet zone; other formats keep the ZXing default margin.
            hints.put(EncodeHintType.MARGIN, 0);
        }
        return toBitmap(encode(content, format, width, height, hints));
    }

    public static Bitmap generateQRCode(String content, int width, int height) {
        // Level 2 is error correction Q.
        return Create2DCode(content, BarcodeFormat.QR_CODE, width, height, 2);
    }

    private static BitMatrix encode(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, Object> hints) {
        try {
            // The format is mapped by name, so a name ZXing lacks throws IllegalArgumentException,
            // which is caught and gives null.
            return new MultiFormatWriter().encode(content, com.google.zxing.BarcodeFormat.valueOf(format.name()), width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e(TAG, "cannot encode " + format + ": " + e.getMessage());
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        if (matrix == null) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 with only black and white pixels, so every pixel is opaque, as drawPxPonit
        // requires for a dot.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
