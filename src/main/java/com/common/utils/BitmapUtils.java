package com.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drawing views into bitmaps and writing bitmaps to files.
 */
public class BitmapUtils {

    /**
     * Lays the view out at width x height px and draws it on a white bitmap of that size.
     */
    public static Bitmap getBitmapFromView(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG (JPEG when the file name ends in .jpg/.jpeg); recycles it afterwards
     * when recycle is true. Returns whether the file was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        String name = file.getName().toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        boolean ok;
        try (FileOutputStream out = new FileOutputStream(file)) {
            ok = bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        }
        if (recycle) {
            bitmap.recycle();
        }
        return ok;
    }
}
