/*
 * Decodes an image at reduced resolution in two passes: first reading only its bounds, then
 * decoding with an inSampleSize chosen from width, height and aspect ratio.
 */
package com.business.core.libs.photomaster.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CLPMCompressUtil {

    public static Bitmap getInSampledBitmap(byte[] imgBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated, and only outWidth and outHeight are filled
        // for the second decode.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, options);
        return BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length,
                getInSampleOptions(options.outWidth, options.outHeight));
    }


    static Bitmap getInSampledBitmap(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        return BitmapFactory.decodeFile(path,
                getInSampleOptions(options.outWidth, options.outHeight));

    }


    private static BitmapFactory.Options getInSampleOptions(int outWidth, int outHeight) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inSampleSize = computeInSampleSize(outWidth, outHeight);
        return newOpts;
    }


    /**
     * Odd sides are rounded up to even, then the ratio short/long picks a rule. For example,
     * 3000x4000 gives 0.75 with long side 4000, so the result is 2. 1080x1920 gives exactly
     * 0.5625, so 1920/1280 = 1. 1000x3000 gives about 0.333, so ceil(3000/3840) = 1.
     */
    private static int computeInSampleSize(int outWidth, int outHeight) {
        int w = outWidth % 2 == 1 ? outWidth + 1 : outWidth;
        int h = outHeight % 2 == 1 ? outHeight + 1 : outHeight;
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            // 长宽比例大于0.5625，根据长边进行缩放
            if (longSide < 1664) {
                return 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                // Very long near-square images fall back to one step per 1280 pixels of long side,
                // never below 1.
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // 长宽比例大于0.5，根据长边进行缩放
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // 长宽比例极大，根据公式计算缩放比例
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

}
