/*
 * Converts between text and barcode images using ZXing. Encode builds a QR bit matrix from a
 * string and copies it pixel by pixel into an opaque black-and-white Bitmap. Decode loads an image
 * file into a Bitmap, copies its ARGB pixels into an RGBLuminanceSource and binarizes them with
 * HybridBinarizer. It then runs either a QR reader or a one-dimensional multi-format reader on the
 * result. Encode and decode failures are logged and returned as null.
 */
package com.business.core.libs.tools.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.Hashtable;

public class CodeFactory {

  public static class Encode {
    /**
     * 生成二维码图片
     */
    public static Bitmap encodeQr(String str, int width, int height) {
      try {
        // Null or empty text returns null without calling the encoder.
        if (str != null && !"".equals(str) && str.length() >= 1) {
          // 编码字符集使用utf-8
          Hashtable hst = new Hashtable();
          // Makes the encoder turn the text into UTF-8 bytes, so non-ASCII content is encoded
          // consistently.
          hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
          // 使用zxing编码二维码
          BitMatrix bitMatrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE,
              width, height, hst);
          // Row-major buffer in which pixel (x, y) sits at index y * width + x; with width 200,
          // the pixel at (5, 3) is index 605.
          int[] pixels = new int[width * height];
          // 按矩阵设置像素点颜色，黑色或白色
          for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
              if (bitMatrix.get(x, y)) {
                pixels[y * width + x] = 0xff000000;
              } else {
                pixels[y * width + x] = 0xffffffff;
              }
            }
          }
          // RGB_565 has no alpha, which is enough here because only opaque black and white are
          // written.
          Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
          bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
          return bitmap;
        }
      } catch (WriterException e) {
        e.printStackTrace();
      }
      return null;
    }
  }

  public static class Decode {

    /**
     * 解析二维码图片
     */
    public static String decodeQr(File file) {
      return decodeQr(file.getAbsolutePath());
    }

    public static String decodeQr(String filePath) {

      // decodeFile gives null for a missing or undecodable file, and that case is returned as null
      // here.
      Bitmap bMap = BitmapFactory.decodeFile(filePath);
      if (bMap == null) {
        return null;
      }

      int width = bMap.getWidth();
      int height = bMap.getHeight();
      int[] pixels = new int[width * height];

      // Pixels are copied out before recycle, because a recycled bitmap's pixels can no longer be
      // read.
      bMap.getPixels(pixels, 0, width, 0, 0, width, height);
      bMap.recycle();

      RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
      BinaryBitmap binBitmap = new BinaryBitmap(new HybridBinarizer(source));

      // decode here returns a single Result, the text of one QR code found in the image.
      QRCodeMultiReader mr = new QRCodeMultiReader();
      try {
        Result r = mr.decode(binBitmap);
        return r.getText();
      } catch (NotFoundException | ChecksumException | FormatException e) {
        e.printStackTrace();
      }
      return null;
    }

    static String decodeN(Context context, String filePath) {
      BitmapFactory.decodeFile(filePath);
      return null;
    }

    /**
     * 一维码
     */
    public static String decodeOneD(String filePath) {
      Bitmap bMap = BitmapFactory.decodeFile(filePath);
      if (bMap == null) {
        return null;
      }
      int width = bMap.getWidth();
      int height = bMap.getHeight();
      int[] pixels = new int[width * height];
      bMap.getPixels(pixels, 0, width, 0, 0, width, height);
      bMap.recycle();
      RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
      BinaryBitmap binBitmap = new BinaryBitmap(new HybridBinarizer(source));
      // Null hints let the reader try its full set of one-dimensional formats.
      MultiFormatOneDReader mr = new MultiFormatOneDReader(null);
      try {
        Result r = mr.decode(binBitmap);
        return r.getText();
      } catch (NotFoundException | FormatException e) {
        e.printStackTrace();
      }
      return null;
    }
  }
}
