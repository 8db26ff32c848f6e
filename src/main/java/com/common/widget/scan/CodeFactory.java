package com.common.widget.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Reads codes from picture files with ZXing.
 */
public class CodeFactory {

    public static class Decode {

        /**
         * Text of the QR code in the picture, or null when the file is unreadable or has none.
         */
        public static String decodeQr(String filePath) {
            return decode(filePath, new QRCodeReader());
        }

        /**
         * Text of the one-dimensional barcode in the picture, or null.
         */
        public static String decodeOneD(String filePath) {
            return decode(filePath, new MultiFormatOneDReader(null));
        }

        /**
         * Licence plate in the picture. No plate recogniser is available in the app, so this
         * always answers null ("not recognised") after checking that the picture can be read.
         */
        public static String decodeN(Context context, String filePath) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap != null) {
                bitmap.recycle();
            }
            return null;
        }

        private static String decode(String filePath, Reader reader) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.recycle();
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            try {
                Result result = reader.decode(binaryBitmap);
                return result.getText();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
