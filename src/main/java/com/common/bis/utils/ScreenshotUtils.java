package com.common.bis.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.common.bis.model.ShareAllModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the images that screenshot sharing sends: a view or screenshot, optionally with a
 * footer strip (app name, or share title and QR code) below it, written to a PNG file in the
 * app's cache folder. The methods returning a path give "" when nothing could be written.
 */
public class ScreenshotUtils {

    /** Receives the footer bitmap built by create704BottomView. */
    public interface Share704QRCodeListener {
        void loadComplete(Bitmap resource);
    }

    public static String componentTwoPicture(Context context, Bitmap src) {
        return componentTwoPicture(context, src, 0);
    }

    /**
     * Screenshot with a footer carrying the app name. The type is accepted for every caller; all
     * types compose the same way.
     */
    public static String componentTwoPicture(Context context, Bitmap src, int type) {
        if (context == null || src == null || src.isRecycled()) {
            return "";
        }
        int width = src.getWidth();
        int footerHeight = Math.max(width / 8, 1);
        Bitmap footer = Bitmap.createBitmap(width, footerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(footer);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(footerHeight * 0.35f);
        paint.setTextAlign(Paint.Align.CENTER);
        String appName = SystemInfo.getAppName(context);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(appName, width / 2f, footerHeight / 2f - (fm.ascent + fm.descent) / 2f, paint);
        String path = getNoPjPath2(src, footer);
        footer.recycle();
        return path;
    }

    /**
     * Puts bottom under top (bottom scaled to top's width) and saves the result.
     */
    public static String getNoPjPath2(Bitmap top, Bitmap bottom) {
        if (top == null || top.isRecycled()) {
            return "";
        }
        int width = top.getWidth();
        int bottomHeight = 0;
        if (bottom != null && !bottom.isRecycled() && bottom.getWidth() > 0) {
            bottomHeight = Math.round(bottom.getHeight() * width / (float) bottom.getWidth());
        }
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        if (bottomHeight > 0) {
            canvas.drawBitmap(bottom, null,
                    new Rect(0, top.getHeight(), width, top.getHeight() + bottomHeight),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        String path = saveToCache(result);
        result.recycle();
        return path;
    }

    /**
     * Footer for a composed share: the QR-code title (or the share title) on the left and a QR
     * code for the QR action (or the share link) on the right. The listener is called at once.
     */
    public static void create704BottomView(Activity activity, ShareAllModel.CommonShareInfo info,
                                           Share704QRCodeListener listener) {
        if (activity == null || info == null || listener == null) {
            return;
        }
        int width = DipUtils.getScreenWidth(activity);
        int height = DipUtils.dip2px(activity, 90);
        int padding = DipUtils.dip2px(activity, 15);
        Bitmap footer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(footer);
        canvas.drawColor(Color.WHITE);

        String qrContent = !TextUtils.isEmpty(info.qrcode_action) ? info.qrcode_action : info.link;
        int qrSize = height - padding;
        Bitmap qr = createQRCode(qrContent, qrSize);
        if (qr != null) {
            canvas.drawBitmap(qr, width - padding - qrSize, (height - qrSize) / 2f, null);
            qr.recycle();
        }

        String text = !TextUtils.isEmpty(info.qrcode_title) ? info.qrcode_title : info.title;
        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#333333"));
            paint.setTextSize(DipUtils.dip2px(activity, 15));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float maxTextWidth = width - 3 * padding - (qr != null ? qrSize : 0);
            String shown = TextUtils.ellipsize(text, new android.text.TextPaint(paint), maxTextWidth,
                    TextUtils.TruncateAt.END).toString();
            canvas.drawText(shown, padding, height / 2f - (fm.ascent + fm.descent) / 2f, paint);
        }
        listener.loadComplete(footer);
    }

    /**
     * Draws the view as it is laid out; a view not laid out yet is measured at its own size first.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the exam-result picture as it is.
     */
    public static String v720ExamResultShare(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        return saveToCache(bitmap);
    }

    private static Bitmap createQRCode(String content, int size) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String saveToCache(Bitmap bitmap) {
        Context context = com.business.app.CyApplication.getAppContext();
        if (context == null) {
            return "";
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
