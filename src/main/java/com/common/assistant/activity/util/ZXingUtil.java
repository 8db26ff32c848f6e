/*
 * Turns a string into a 500-pixel square QR code bitmap through ZXing. Both public entry points
 * share one private encoder. createQRImageNew asks for medium error correction and returns the
 * plain code. createQRWithAppIcon asks for level H and then paints the app icon over the centre of
 * that same bitmap. Null or empty content, and any encoding failure, come back as null rather than
 * as an exception.
 */
package com.common.assistant.activity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps made with ZXing.
 */
public class ZXingUtil {
    /**
     * This is the requested width and height; the writer scales the modules up to fill this
     * square, so the bitmaps here are 500 by 500.
     */
    private static final int QR_SIZE = 500;

    /**
     * Black-on-white QR code of content, or null when it cannot be encoded.
     */
    public static Bitmap createQRImageNew(String content) {
        return encode(content, ErrorCorrectionLevel.M);
    }

    /**
     * QR code with the app icon in the middle (high error correction keeps it readable).
     */
    public static Bitmap createQRWithAppIcon(String content) {
        Bitmap qr = encode(content, ErrorCorrectionLevel.H);
        if (qr == null) {
            return null;
        }
        Drawable icon = AppUtils.getAppIcon();
        if (icon == null) {
            return qr;
        }
        Bitmap logo = ImageUtils.drawable2Bitmap(icon);
        // The icon spans a fifth of the side, which is 1/25 of the area. On a 500-pixel code,
        // logoSize is 100, and left and top are both (500 - 100) / 2 = 200, giving the square
        // 200..300.
        int logoSize = qr.getWidth() / 5;
        int left = (qr.getWidth() - logoSize) / 2;
        int top = (qr.getHeight() - logoSize) / 2;
        // Drawing straight onto qr works because encode builds it with createBitmap(width, height,
        // config), which gives a mutable bitmap. The null source rect below scales the whole logo
        // into the target square.
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        return qr;
    }

    private static Bitmap encode(String content, ErrorCorrectionLevel level) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // UTF-8 lets non-Latin text such as Chinese be encoded. A margin of 1 keeps a
            // one-module quiet border around the code.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Module (x, y) lands at index y * width + x, the row-major order that
                    // setPixels reads with a stride of width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            // Over-long content raises WriterException and bad arguments raise
            // IllegalArgumentException; both become null, so callers only test for null.
            return null;
        }
    }
}
