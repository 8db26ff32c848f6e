/*
 * Turns share images from resource IDs, local files, URLs or Base64 into JPEG byte arrays kept
 * under size limits, or writes them to a cache file. Every file write and download goes to the
 * single path finalpath, so each call replaces the image left by the one before. The URL variants
 * download into that file and then read it back like a local file. scaleBitmap decodes at half
 * resolution and compresses to a kilobyte limit through compressImage. If that decode yields
 * nothing, it falls back to scaleBitmapOther, which fits the image within 72 px.
 * scaleBitmapSmallApp fits toward 720×576, crops the center to 5:4 and compresses to 128 KB.
 */
package com.business.core.libs.tools.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    /**
     * In android.graphics.Paint, 6 is FILTER_BITMAP_FLAG (2) combined with DITHER_FLAG (4);
     * centerCrop passes the same literal to its Paint.
     */
    public static final int PAINT_FLAGS = 6;
    public static final String fileName = "sharepic.jpg";
    /**
     * Computed once, when the class is first loaded, from the cache directory.
     */
    public static final String path = CLShareStorageUtils.getCacheDirectory() + "/pp/clshare/wechat/";
    public static final String finalpath = path + fileName;
    /**
     * Together with MAX_HEIGHT, this bounds the 72×72 box that scaleBitmapOther fits images into.
     */
    public static final int MAX_WIDTH = 72;
    public static final int MAX_HEIGHT = MAX_WIDTH;
    /**
     * The 720×576 target has a 5:4 ratio, the same ratio scaleBitmapSmallApp crops to with its
     * 1.25 and 0.8 factors.
     */
    private static final int S_W = 720;
    private static final int S_H = 576;

    /**
     * resourceId转换成文件
     *
     * @param context
     * @param resourceId
     * @return
     */
    public static String resourceIdToFile(Context context, int resourceId) {
        // Decodes the resource at full size, compresses it toward 32 KB and writes it to the
        // shared file. It returns finalpath whatever the outcome of the write.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        byte[] compressed = compressImage(bitmap, 32);
        bitmap.recycle();
        FileUtils.write2SDFromBytes(path, fileName, compressed);
        return finalpath;
    }

    /**
     * base64转换成文件
     *
     * @param base64
     * @return
     */
    public static String base64ToFile(String base64) {
        // Expects the bare payload with no "data:...base64," prefix, which is the form
        // ShareData.isBase64 returns.
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        FileUtils.write2SDFromBytes(path, fileName, decodedString);
        return finalpath;
    }

    /**
     * Local 处理
     *
     * @param context
     * @param resource
     * @return
     */
    public static byte[] adjustBitmap(Context context, int resource) {
        // The ID is passed as a decimal string, and scaleBitmap parses it back because isSD_Image
        // is false.
        return scaleBitmap(context, resource + "", false, false);
    }

    public static byte[] adjustBitmap(Context context, String resource) {
        return scaleBitmap(context, resource, true, false);
    }


    /**
     * Url 处理
     *
     * @param context
     * @param url
     * @return
     */
    public static byte[] adjustBitmapUrl(Context context, String url) {
        return adjustBitmapUrl(context, url, false);
    }

    public static byte[] adjustBitmapUrl(Context context, String url, boolean smallApp) {
        // Only a return value of 0 is treated as a completed download; any other value gives null
        // without touching the file.
        int success = HttpDownloader.downFile(url, path, fileName);
        if (success == 0) {
            if (smallApp) {
                return scaleBitmapSmallApp(context, finalpath, true);
            }
            return scaleBitmap(context, finalpath, true, false);
        }
        return null;
    }

    /****
     * 缩放resource大图片
     * @param context
     * @param resource  当isSD_Image==false时是ID 、true时是地址
     */
    public static byte[] scaleBitmap(Context context, String resource, boolean isSD_Image, boolean fromWeChat) {
        Bitmap bitmap = null;
        int resid = 0;
        if (!isSD_Image) {
            // This parse happens outside the try, so a non-numeric resource throws
            // NumberFormatException to the caller instead of returning null.
            resid = Integer.parseInt(resource);
        }
        byte[] compressed = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (isSD_Image) {
                BitmapFactory.decodeFile(resource, options);
            } else {
                BitmapFactory.decodeResource(context.getResources(), resid, options);
            }
            options = new BitmapFactory.Options();
            // A sample size of 2 halves each side; for example, a 1080×1920 file decodes as
            // 540×960, using a quarter of the pixel memory.
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            if (isSD_Image) {
                bitmap = BitmapFactory.decodeFile(resource, options);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resid, options);
            }
            // A null decode (unreadable or unsupported data) sends the work to scaleBitmapOther.
            // That method fits the image to 72 px and compresses it once at quality 95, with no
            // kilobyte limit.
            if (bitmap == null) {
                compressed = scaleBitmapOther(context, resource, isSD_Image);
                return compressed;
            }
            if (fromWeChat) {
                // compressImage measures in KB, so 9 * 1024 allows up to about 9 MB, against 32 KB
                // otherwise.
                compressed = compressImage(bitmap, 9 * 1024);
            } else {
                compressed = compressImage(bitmap, 32);
            }

        } catch (Exception e) {
            // Any failure after the parse is printed, and the method returns null unless
            // compression had already finished.
            e.printStackTrace();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return compressed;
    }

    public static byte[] scaleBitmapOther(Context context, String resource, boolean isSD_Image) {
        Bitmap bitmap = null;
        int resid = 0;
        if (!isSD_Image) {
            resid = Integer.parseInt(resource);
        }

        double scaleWidth = MAX_WIDTH;
        double scaleHeight = MAX_HEIGHT;

        byte[] compressed = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (isSD_Image) {
                BitmapFactory.decodeFile(resource, options);
            } else {
                BitmapFactory.decodeResource(context.getResources(), resid, options);
            }
            // The bounds decode gives the full size, which is fitted into the 72 px box with the
            // aspect ratio kept. For 300×200 (landscape, height over 72), the target becomes 72
            // high and (int)(300 / (200 / 72)) = 108 wide. Images already inside the box keep
            // their own size.
            int width_tmp = options.outWidth, height_tmp = options.outHeight;
            if (height_tmp == width_tmp) {//正方形
                if (width_tmp > scaleWidth) {//宽超过
                    scaleWidth = MAX_WIDTH;
                    scaleHeight = MAX_WIDTH;
                } else {
                    //不需要压缩,此处这么写是为了方便看起来建议点
                    scaleWidth = width_tmp;
                    scaleHeight = height_tmp;
                }
            } else if (width_tmp > height_tmp) {//横向尺寸
                if (height_tmp > scaleHeight) {//高超过
                    scaleHeight = MAX_HEIGHT;
                    scaleWidth = ((int) (width_tmp / (height_tmp * 1.0f / MAX_HEIGHT)));
                } else {
                    //不需要压缩,此处这么写是为了方便看起来建议点
                    scaleWidth = width_tmp;
                    scaleHeight = height_tmp;
                }
            } else {//竖向尺寸
                if (width_tmp > scaleWidth) {//宽超过
                    scaleWidth = MAX_WIDTH;
                    scaleHeight = ((int) (height_tmp / (width_tmp * 1.0f / MAX_WIDTH)));
                } else {//不需要压缩,此处这么写是为了方便看起来建议点
                    scaleWidth = width_tmp;
                    scaleHeight = height_tmp;
                }
            }


            BitmapFactory.Options sizeOptions = new BitmapFactory.Options();

            int hRatio = height_tmp / 2;
            int wRatio = width_tmp / 2;
            int inSampleSize = 1;
            // The loop doubles the sample while half the image, divided by the sample, is still
            // larger than the target on both sides. For 300×200 against 108×72: 100 > 72 and 150 >
            // 108 give a sample of 2; then 50 > 72 fails. The decode is therefore 150×100, and the
            // scaled step only shrinks it.
            while (hRatio / inSampleSize > scaleHeight
                    && wRatio / inSampleSize > scaleWidth) {
                inSampleSize *= 2;
            }

            sizeOptions.inSampleSize = inSampleSize;
            sizeOptions.inJustDecodeBounds = false;
            sizeOptions.outHeight = (int) (scaleHeight * 1.1);
            sizeOptions.outWidth = (int) (scaleWidth * 1.1);

            if (isSD_Image) {

                bitmap = BitmapFactory.decodeFile(resource, sizeOptions);
            } else {

                bitmap = BitmapFactory.decodeResource(context.getResources(), resid, sizeOptions);
            }
            // createScaledBitmap returns the same instance when the size already matches, so the
            // source is recycled only when a new bitmap came back. A null decode makes this line
            // throw, and the method returns null through the catch.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) scaleWidth, (int) scaleHeight, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            // Recycled here, and the isRecycled check in finally stops a second recycle.
            bitmap.recycle();
            compressed = outputStream.toByteArray();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return compressed;
    }

    /****
     * 缩放resource大图片
     * @param context
     * @param resource  当isSD_Image==false时是ID 、true时是地址
     */
    public static byte[] scaleBitmapSmallApp(Context context, String resource, boolean isSD_Image) {
        Bitmap bitmap = null;
        int resid = 0;
        if (!isSD_Image) {
            resid = Integer.parseInt(resource);
        }


        byte[] compressed = null;
        Bitmap inBitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (isSD_Image) {
                BitmapFactory.decodeFile(resource, options);
            } else {
                BitmapFactory.decodeResource(context.getResources(), resid, options);
            }

            /**smallApp分享图片的目标尺寸 宽720  高576
             *
             */
            double scaleWidth = S_W;
            double scaleHeight = S_H;

            // The same fitting as in scaleBitmapOther, with a 720×576 box. Here the target is used
            // only to pick inSampleSize; nothing resizes the bitmap to it afterwards. For example,
            // 2000×1000 gives a target of 1152×576; 500 > 576 fails at once, so the file decodes
            // at full size.
            int width_tmp = options.outWidth;
            int height_tmp = options.outHeight;
            if (height_tmp == width_tmp) {//正方形
                if (width_tmp > scaleWidth) {//宽超过
                    scaleWidth = S_W;
                    scaleHeight = S_W;
                } else {
                    //不需要压缩,此处这么写是为了方便看起来建议点
                    scaleWidth = width_tmp;
                    scaleHeight = height_tmp;
                }
            } else if (width_tmp > height_tmp) {//横向尺寸
                if (height_tmp > scaleHeight) {//高超过
                    scaleHeight = S_H;
                    scaleWidth = ((int) (width_tmp / (height_tmp * 1.0f / S_H)));
                } else {
                    //不需要压缩,此处这么写是为了方便看起来建议点
                    scaleWidth = width_tmp;
                    scaleHeight = height_tmp;
                }
            } else {//竖向尺寸
                if (width_tmp > scaleWidth) {//宽超过
                    scaleWidth = S_W;
                    scaleHeight = ((int) (height_tmp / (width_tmp * 1.0f / S_W)));
                } else {//不需要压缩,此处这么写是为了方便看起来建议点
                    scaleWidth = width_tmp;
                    scaleHeight = height_tmp;
                }
            }
            BitmapFactory.Options sizeOptions = new BitmapFactory.Options();

            int hRatio = height_tmp / 2;
            int iRatio = width_tmp / 2;
            int inSampleSize = 1;
            while (hRatio / inSampleSize > scaleHeight
                    && iRatio / inSampleSize > scaleWidth) {
                inSampleSize *= 2;
            }
            sizeOptions.inSampleSize = inSampleSize;
            sizeOptions.inJustDecodeBounds = false;
            if (isSD_Image) {
                bitmap = BitmapFactory.decodeFile(resource, sizeOptions);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resid, sizeOptions);
            }
            try {

                //--------------切图开始
                //默认取中间部分
                inBitmap = bitmap;
                bitmap = null;
                // A width × 0.8 above the height means the image is wider than 5:4. For 2000×1000,
                // 1600 > 1000, so the crop target is 1250×1000. A portrait 600×900 goes to the
                // else branch and is cropped to 600×480.
                if (inBitmap.getWidth() * 0.8 > inBitmap.getHeight()) {//宽度太宽
                    int needWidth = (int) (inBitmap.getHeight() * 1.25F);
                    bitmap = centerCrop(inBitmap, needWidth, inBitmap.getHeight());
                } else {//高很高
                    int needhight = (int) (inBitmap.getWidth() * 0.8F);
                    bitmap = centerCrop(inBitmap, inBitmap.getWidth(), needhight);
                }

                // centerCrop returns its input when the size already matches, so recycling it in
                // that case would destroy the result.
                if (inBitmap != bitmap) {
                    inBitmap.recycle();
                }
                inBitmap = null;
                //--------------切图结束
                compressed = compressImage(bitmap, 128);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (inBitmap != null && !inBitmap.isRecycled()) {
                inBitmap.recycle();
            }
        }
        return compressed;
    }

    /**
     * Scales the source until it covers the wanted size, centers it and draws it onto a new
     * bitmap, so the overflow on one axis is cut off evenly. Returns the input itself when it
     * already has the wanted size, and null for null input.
     */
    private static Bitmap centerCrop(Bitmap inBitmap, int wantedWidth, int wantedHeight) {
        if (inBitmap == null) {
            return null;
        } else if (inBitmap.getWidth() == wantedWidth && inBitmap.getHeight() == wantedHeight) {
            return inBitmap;
        } else {
            Matrix m = new Matrix();
            float scale;
            float dx = 0.0F;
            float dy = 0.0F;

            // Compares the two aspect ratios by cross-multiplying, which avoids float division.
            // For 2000×1000 into 1250×1000: 2,000,000 > 1,250,000, so the scale is 1000 / 1000 = 1
            // and dx = (1250 − 2000) × 0.5 = −375. That keeps roughly the middle 1250 columns.
            if (inBitmap.getWidth() * wantedHeight > inBitmap.getHeight() * wantedWidth) {//宽度
                scale = (float) wantedHeight / (float) inBitmap.getHeight();
                dx = (wantedWidth - (float) inBitmap.getWidth() * scale) * 0.5F;
            } else {//高度太高
                scale = (float) wantedWidth / (float) inBitmap.getWidth();
                dy = (wantedHeight - (float) inBitmap.getHeight() * scale) * 0.5F;
            }
            m.setScale(scale, scale);
            m.postTranslate((float) ((int) (dx + 0.5F)), (float) ((int) (dy + 0.5F)));

            // Uses the source config, or ARGB_8888 when getConfig returns null. setAlpha then
            // copies hasAlpha, so opaque sources stay opaque.
            Bitmap safeConfig = Bitmap.createBitmap(wantedWidth, wantedHeight, getSafeConfig(inBitmap));

            setAlpha(inBitmap, safeConfig);
            Canvas canvas = new Canvas(safeConfig);
            canvas.drawBitmap(inBitmap, m, new Paint(6));
            return safeConfig;
        }
    }

    private static Bitmap.Config getSafeConfig(Bitmap ori) {
        return ori.getConfig() != null ? ori.getConfig() : Bitmap.Config.ARGB_8888;

    }

    private static void setAlpha(Bitmap viewBitmap, Bitmap safeConfig) {
        if (safeConfig != null) {
            safeConfig.setHasAlpha(viewBitmap.hasAlpha());
        }
    }

    private static byte[] compressImage(Bitmap image, int SIZE) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        int LIMITED_SIZE = SIZE;
        // Re-encodes at falling quality (100, 90, … 0) until the size in whole KB is at most the
        // limit. Integer division lets a result up to 1023 bytes over pass; for example, 33,700
        // bytes / 1024 = 32 meets a 32 KB limit. After quality 0 the loop stops, so the returned
        // data can still be over the limit.
        while (baos.toByteArray().length / 1024 > LIMITED_SIZE && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        byte[] data = baos.toByteArray();


        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    public static byte[] adjustBitmapImg(Context context, int resource) {
        // Same as adjustBitmap but with fromWeChat set, so the limit is about 9 MB instead of 32
        // KB.
        return scaleBitmap(context, resource + "", false, true);
    }

    public static byte[] adjustBitmapImg(Context context, String resource) {
        return scaleBitmap(context, resource, true, true);
    }

    public static byte[] adjustBitmapUrlImg(Context context, String url) {
        // Like adjustBitmapUrl with the roughly 9 MB limit and no small-app path; any non-zero
        // download result gives null.
        int success = HttpDownloader.downFile(url, path, fileName);
        if (success == 0) {
            return scaleBitmap(context, finalpath, true, true);
        }
        return null;
    }
}
