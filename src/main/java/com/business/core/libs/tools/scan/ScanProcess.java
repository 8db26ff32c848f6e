/*
 * Turns camera frame bytes into a portrait bitmap and writes it as a JPEG. processPicture decodes
 * the bounds first and subsamples toward a 1080 side. It then optionally crops to the scan window,
 * mapping it from view to frame coordinates with the axes swapped, rotates 90 degrees, and saves
 * to PictureUtil.getPicPath. processCarCode scales the frame down to a height of 320 at most,
 * rotates it and saves it to a fixed path.
 */
package com.business.core.libs.tools.scan;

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

/**
 * <p>说明: 图片处理工具类
 */

class ScanProcess {

    /**
     * NOTE : 根据bytes和大小处理图片为1080的宽度，然后截取扫描框所在位置的图片
     * @param data      bytes图片数据
     * @param rectF     扫描框rect
     * @param params    bytes宽高
     * @return          截取后的图片Bitmap
     */
    static Bitmap processPicture(Context context, byte[] data, RectF rectF, Pair<Integer, Integer> params, boolean cuttingRect){
        //扫描框尺寸
        Rect rect = new Rect();
        rect.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        //缩放图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // midH is the width that keeps the aspect ratio at a height of 1080; for 4000x3000 it is
        // 1440.
        int midH = (int) ((w*1.0f/h)*1080);
        int inSize = 1;

        while (w / inSize > midH && h / inSize > 1080) inSize *= 2;
        options.inSampleSize = inSize;
        options.inJustDecodeBounds = false;
        options.outHeight = (int) (midH*1.1);
        options.outWidth = (int) (1080*1.1);

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if(cuttingRect){
            Rect newRect = new Rect();
            // Swaps the axes: x comes from the window's top and y from its left, and width and
            // height trade places, which maps a portrait-view window onto the frame.
            int left = rect.centerY() - (rect.height()/2);
            int top = rect.centerX() - (rect.width()/2);
            //尺寸对换，--->竖屏
            newRect.set(left, top, left + rect.height(), top + rect.width());

            // Multiplies before dividing so that integer math keeps precision; params.second
            // scales the bitmap's width and params.first its height. For example, left 660, bitmap
            // width 1000 and params.second 1920 give tx 343.
            int tx = newRect.left * bitmap.getWidth() / params.second;
            int ty = newRect.top * bitmap.getHeight() / params.first;
            int tw = newRect.width() * bitmap.getWidth() / params.second;
            int th = newRect.height() * bitmap.getHeight() / params.first;
            // A crop outside the bitmap makes createBitmap throw; the exception is swallowed and
            // the uncropped bitmap is kept.
            try {
                bitmap = Bitmap.createBitmap(bitmap, tx, ty, tw, th);
            }catch (Exception e){}
        }
        // Turns the frame upright for portrait.
        bitmap = rotateBitmapByDegree(bitmap, 90);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        try {
            IOUtils.writeBytes(PictureUtil.getPicPath(context), byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            // On a failed write, the file at that path is deleted; the bitmap is still returned.
            IOUtils.delete(PictureUtil.getPicPath(context));
        }
        return bitmap;
    }

    /**
     * NOTE : 缩放bitmap至高度不超过320并旋转90度，保存为jpg
     * @param data              bytes图片数据
     */
    public static void processCarCode(byte[] data){
        Bitmap bitmap=BitmapFactory.decodeByteArray(data, 0, data.length);
        // Only scales down: a height of 720 gives 0.444, while a height of 320 or less is left as
        // is.
        float scale=320.0f/bitmap.getHeight();
        Matrix m=new Matrix();
        if (scale<1){
            m.setScale(scale,scale);
        }
        // postRotate applies after the scale, so the 320 limit refers to the height before
        // rotation.
        m.postRotate(90);
        bitmap=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),m,true);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        try {
            IOUtils.writeBytes("mnt/sdcard/src1.jpg", byteArrayOutputStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * NOTE : 旋转bitmap
     * @param bitmap          旋转图片资源
     * @param degrees         旋转角度
     */
    private static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap resultBitmap = null;
        try {
            // On OutOfMemoryError the result stays null and the input is returned unrotated.
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {
            //oom时使用原图
        }

        if (resultBitmap == null) resultBitmap = bitmap;
        // The input is recycled only when a new bitmap replaces it, so callers must use only the
        // returned bitmap.
        if (bitmap != resultBitmap) bitmap.recycle();
        return resultBitmap;
    }
}
