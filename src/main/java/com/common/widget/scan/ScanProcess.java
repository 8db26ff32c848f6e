/*
 * Turns captured camera JPEG bytes into a downsampled bitmap, optionally cropped to the scan
 * window and rotated 90 degrees. It writes that bitmap as JPEG to the path PictureUtil gives for
 * the scan type and returns it. processCarCode does a separate scale-and-rotate into a fixed file.
 */
package com.common.widget.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import com.business.core.libs.clutils.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScanProcess {

    static Bitmap processPicture(int scanType, Context context, byte[] data, RectF scanWindow, Pair<Integer, Integer> cameraSize, boolean crop) {
        Rect clip = new Rect();
        clip.set((int) scanWindow.left, (int) scanWindow.top, (int) scanWindow.right, (int) scanWindow.bottom);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image dimensions so the sample size can be chosen before the
        // full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int maxDimen = 1080;
        // The target is 1080 pixels on one side and width/height*1080 on the other. The loop
        // doubles the sample size while both halved sides still exceed those targets. Example:
        // 4000x3000 gives finalH = 1440. Ratio 2 leaves 1500>1080 and 2000>1440, so it doubles
        // again; ratio 4 gives 750, which fails the check, so inSampleSize is 4.
        int finalW = (int) (maxDimen * 1f), finalH = (int) (width * 1f / height * maxDimen);
        int ratio = 1;
        while (height / ratio > finalW && width / ratio > finalH) {
            ratio *= 2;
        }
        options.inSampleSize = ratio;
        options.inJustDecodeBounds = false;
        options.outHeight = (int) (finalH * 1.1);
        options.outWidth = (int) (finalW * 1.1);

        Bitmap srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        Bitmap dstBitmap;
        if (crop) {
            // the preview is rotated, so the clip's x and y are swapped
            Rect rect = new Rect();
            // The clip is transposed: l is the clip's top and t its left, so rect holds the window
            // with x and y swapped. It is then scaled from camera-size coordinates (second for x,
            // first for y) to bitmap pixels.
            int l = clip.centerY() - clip.height() / 2;
            int t = clip.centerX() - clip.width() / 2;

            rect.set(l, t, l + clip.height(), t + clip.width());

            int x = (rect.left * srcBitmap.getWidth()) / cameraSize.second;
            int y = (rect.top * srcBitmap.getHeight()) / cameraSize.first;
            int cropWidth = (rect.width() * srcBitmap.getWidth()) / cameraSize.second;
            int cropHeight = (rect.height() * srcBitmap.getHeight()) / cameraSize.first;
            try {
                dstBitmap = Bitmap.createBitmap(srcBitmap, x, y, cropWidth, cropHeight);
            } catch (Exception e) {
                dstBitmap = srcBitmap;
            }
        } else {
            dstBitmap = srcBitmap;
        }
        dstBitmap = rotateBitmapByDegree(dstBitmap, 90);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        dstBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // On a write failure the partly written file is deleted, and the bitmap is still returned.
        try {
            IOUtils.writeBytes(PictureUtil.getPicPath(context, scanType), baos.toByteArray());

        } catch (Exception e) {
            IOUtils.delete(PictureUtil.getPicPath(context, scanType));
        }
        return dstBitmap;
    }


    public static void processCarCode(byte[] data) {
        Bitmap sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        // Scales down only when the image is taller than 320px; a 960px-tall image gets a factor
        // of one third. The rotation is applied after the scale.
        float scaleHeight = 320.f / sourceBitmap.getHeight();

        Matrix matrix = new Matrix();
        if (scaleHeight < 1) {
            matrix.setScale(scaleHeight, scaleHeight);
        }
        matrix.postRotate(90f);

        Bitmap destBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        destBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        try {
            IOUtils.writeBytes("mnt/sdcard/src1.jpg", baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Falls back to the input bitmap when the rotated copy cannot be allocated. The input is
     * recycled only when a new bitmap was produced, so callers must use the returned bitmap from
     * then on.
     */
    private static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ignored) {

        }
        if (result == null) {
            result = bitmap;
        }
        if (bitmap != result)
            bitmap.recycle();
        return result;
    }

}
